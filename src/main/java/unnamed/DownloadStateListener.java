/*
 * Lifecycle callbacks for a download, each passing the HttpDownloader concerned so a listener can
 * tell downloaders apart.
 */
package unnamed;

public interface DownloadStateListener {
    public void onStarted(HttpDownloader downloader);
    public void onProgress(HttpDownloader downloader, int percent);
    public void onCompleted(HttpDownloader downloader);
    public void onPaused(HttpDownloader downloader);    
    public void onFailed(HttpDownloader downloader);
}
