/*
 * Runnable for a timed-out local search: it closes the progress dialog, replaces the activity's
 * empty-result dialog with a new timeout message and shows it.
 */
package unnamed;

import com.iflytek.somusic.app.search.localsearch.LocalSearchActivity;

public class SearchTimeoutTask implements Runnable{

	final LocalSearchActivity activity;
	
	public SearchTimeoutTask( LocalSearchActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		LocalSearchActivity.getProgressDialog(activity).dismiss();
		LocalSearchActivity.setEmptyDialog( activity, new MessageDialog( activity, "本地搜索", "搜索超时，请重新尝试!" ) );
		LocalSearchActivity.getEmptyDialog(activity).show();
	}

}
