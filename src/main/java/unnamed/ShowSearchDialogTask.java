/*
 * Runnable that stores a new MessageDialog, titled "section query" with the caller's text, as the
 * home page's wait dialog and shows it.
 */
package unnamed;

import com.iflytek.somusic.app.HomePageActivity;

public class ShowSearchDialogTask implements Runnable{


	final HomePageActivity activity;
	final String text;
	public ShowSearchDialogTask(final HomePageActivity activity, final String text) {
		this.activity=activity;
		this.text=text;
	}
	

	
	@Override
	public void run() {
		HomePageActivity.setWaitDialog(activity,new MessageDialog(activity, "栏目查询", text));
		HomePageActivity.getWaitDialog(activity).show();
	}


}
