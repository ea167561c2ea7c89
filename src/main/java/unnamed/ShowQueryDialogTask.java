/*
 * Runnable that stores a new MessageDialog, titled "section query" with the home-query message
 * string, as the home page's wait dialog and then shows it.
 */
package unnamed;

import com.iflytek.somusic.R;
import com.iflytek.somusic.app.HomePageActivity;

public class ShowQueryDialogTask implements Runnable{


	final HomePageActivity activity;
	public ShowQueryDialogTask(final HomePageActivity activity) {
		this.activity=activity;
	}

	
	
	@Override
	public void run() {
		HomePageActivity.setWaitDialog(activity,new MessageDialog(activity, "栏目查询",activity.getString(R.string.message_doing_query_home)));
		HomePageActivity.getWaitDialog(activity).show();
	}


}
