/*
 * Forwards each tab switch to MainActivity.updateTabIcon, passing the owning activity and the id
 * of the tab now selected.
 */
package unnamed;

import android.widget.TabHost;

import com.iflytek.somusic.app.MainActivity;

public class MainTabChangeListener implements TabHost.OnTabChangeListener {
	final MainActivity activity;

	public MainTabChangeListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

    @Override
    public void onTabChanged(String tabId) {
        MainActivity.updateTabIcon(activity, tabId);
    }
}
