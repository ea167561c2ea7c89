/*
 * Dialog button that calls showDownloadProgress on the home page, exactly as HomeRefreshListener
 * does.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.HomePageActivity;

public class HomeReloadListener implements DialogInterface.OnClickListener {
	final HomePageActivity activity;
	
	public HomeReloadListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showDownloadProgress();
	} 
}
