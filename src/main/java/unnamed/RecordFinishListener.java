/*
 * Receives recorded bytes with a tag, or a failure.
 */
package unnamed;

public interface RecordFinishListener {
	public void onSuccess(byte[] recordData, String tag);

	public void onFailure();
}
