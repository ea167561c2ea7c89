/*
 * Callback for a download: text messages, numeric error codes and a stop notice.
 */
package unnamed;

public interface DownloadCallback {
    public void onMessage(String message);
    public void onError(int code);
    public void onStopped();
}
