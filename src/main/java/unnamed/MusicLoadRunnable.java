/*
 * Home page load step that checks connectivity first. With airplane mode off and a network
 * connected, it posts -1, then either restarts the image loader on the query or posts -5 when the
 * query is null or empty. Otherwise it posts -6.
 */
package unnamed;

import com.iflytek.music.HomePageActivity;

public class MusicLoadRunnable implements Runnable {
	final HomePageActivity activity;
	final String query;
	
	public MusicLoadRunnable(HomePageActivity activity, String query) {
		this.activity = activity;
		this.query = query;
	}
	
	@Override
	public void run() {
		
		if (!NetworkUtils.isAirplaneModeOn(activity) && NetworkUtils.isNetworkConnected(activity)) {
			HomePageActivity.getMyHandler(activity).sendEmptyMessage(-1);
			if (query != null && !"".equals(query)) {
				// The loader is cancelled and cleared before the path is added, so the restart
				// loads only this query.
				HomePageActivity.getImageLoader(activity).cancel();
				HomePageActivity.getImageLoader(activity).clear();
				HomePageActivity.getImageLoader(activity).addPath(query);
				HomePageActivity.getImageLoader(activity).restart();
			} else {
				HomePageActivity.getMyHandler(activity).sendEmptyMessage(-5);
			}
		} else {
			HomePageActivity.getMyHandler(activity).sendEmptyMessage(-6);
		}
	}
}
