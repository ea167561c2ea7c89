/*
 * Timer task that FileDownloader schedules each second. It turns the temp file's current length
 * into a percentage of the recorded total size and reports it through notifyProgress.
 */
package unnamed;

import java.io.File;
import java.util.TimerTask;

/**
 * 计算下载进度的计时器任务。
 */
class ProgressTimerTask extends TimerTask {
	
	final FileDownloader downloader;
	
	ProgressTimerTask(FileDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void run() {
		int percentage = 0;
		// With no temp path or no positive total size, the tick reports 0, which also avoids
		// dividing by zero.
		if (downloader.tempFilePath != null && downloader.totalSize > 0) {
			File curFile = new File(downloader.tempFilePath);
			if(downloader.isSdCardMounted()) {
				if(curFile.exists()) {
					// Example: 512,000 of 2,048,000 bytes gives 25; the long product avoids
					// overflow and the division truncates.
					percentage = (int)(curFile.length() * 100L / downloader.totalSize);				
				}
			} else {
				// An unmounted card cancels the timer and skips this tick's report.
				downloader.stopTimer();
				return;
			}
		}
		downloader.notifyProgress(percentage);
	}
	
}
