/*
 * UI-thread step that stores a new MessageDialog showing the menu_label string as the home page's
 * network dialog, replacing any earlier one, and shows it.
 */
package unnamed;

import com.iflytek.music.HomePageActivity;
import com.iflytek.music.R;

public class ShowDefaultQueryRunnable implements Runnable {
	final HomePageActivity activity;
	
	public ShowDefaultQueryRunnable(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		HomePageActivity.setNetworkDialog(activity, new MessageDialog(activity, "栏目查询", activity.getString(R.string.menu_label)));
		HomePageActivity.getNetworkDialog(activity).show();
	}
}
