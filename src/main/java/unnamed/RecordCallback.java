/*
 * Callbacks for success, failure with a state code, and a recording's URL, length and file path.
 */
package unnamed;

public interface RecordCallback {
	public void onSuccess();

	public void onFailure(int state);

	public void onRecorded(String playbackUrl, long voiceLength,
			String recordFilePath);
}
