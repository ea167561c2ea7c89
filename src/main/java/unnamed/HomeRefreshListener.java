/*
 * Dialog button that calls showDownloadProgress on the home page; HomeReloadListener does the
 * same.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.HomePageActivity;

public class HomeRefreshListener implements DialogInterface.OnClickListener {
	final HomePageActivity activity;
	
	public HomeRefreshListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showDownloadProgress();
	}

}
