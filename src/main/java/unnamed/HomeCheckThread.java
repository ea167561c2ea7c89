/*
 * Background thread that runs the home page's config download off the UI thread and reports the
 * result to the activity handler: 257 on success, 258 on failure.
 */
package unnamed;

import com.iflytek.music.HomePageActivity;

public class HomeCheckThread extends Thread {
	final HomePageActivity activity;
	
	public HomeCheckThread(HomePageActivity activity) {
		this.activity = activity;
	}
	
	/** 
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		super.run();
		boolean downloadFlag = activity.downloadConfig();
		if (downloadFlag) {
			// 配置下载成功，则通知下载成功，可以加载新配置
			HomePageActivity.getActivityHandler(activity).sendEmptyMessage(257);
		} else {
			HomePageActivity.getActivityHandler(activity).sendEmptyMessage(258);
		}
	}
}
