/*
 * Runnable that calls the service's downloadApk on whatever thread runs it.
 */
package unnamed;

import com.iflytek.music.DownloadService;

public class DownloadTask implements Runnable {
	final DownloadService service;

	public DownloadTask(DownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.downloadApk();
	}
}
