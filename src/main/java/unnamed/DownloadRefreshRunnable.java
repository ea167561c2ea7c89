/*
 * Runnable that asks the download manager activity's adapter to refresh each time it runs.
 */
package unnamed;

import com.iflytek.somusic.app.download.DownloadMgrActivity;

public class DownloadRefreshRunnable implements Runnable {

	final DownloadMgrActivity activity;
	
	public DownloadRefreshRunnable(DownloadMgrActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		DownloadMgrActivity.getAdapter(activity).refresh();
		System.out.println("te");
	}
	
}
