/*
 * Callbacks FileDownloader invokes on each registered listener for start, percentage progress,
 * completion, error codes and stop.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * 下载事件的监听器。
 */
public interface DownloadListener {

	public void downloadProgress(int percentage);
	
	public void downloadStarted(String type, long size, String nid);

	public void downloadCompleted(String filepath, ByteArrayOutputStream buffer);

	public void downloadError(int error, int reason);

	public void downloadStopped();

}
