/*
 * Works like ShowDefaultQueryRunnable, but the dialog body is the query text passed in; the new
 * dialog replaces whatever network dialog the home page held.
 */
package unnamed;

import com.iflytek.music.HomePageActivity;

/**
 * 显示查询结果
 */
public class ShowQueryDialogRunnable implements Runnable {
	final HomePageActivity activity;
	final String query;
	
	public ShowQueryDialogRunnable(HomePageActivity activity, String query) {
		this.activity = activity;
		this.query = query;
	}
	
	@Override
	public void run() {
		HomePageActivity.setNetworkDialog(activity, new MessageDialog(activity, "栏目查询", query));
		HomePageActivity.getNetworkDialog(activity).show();
	}
}
