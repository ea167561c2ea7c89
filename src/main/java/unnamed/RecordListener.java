/*
 * Callbacks from AudioRecorder, carrying either an error code or the recorded file's path.
 */
package unnamed;

public interface RecordListener {
    void onError2(int i);

    void onRecordFinished(String str);
}
