/*
 * Runnable that closes the progress dialog, then shows a message dialog titled with the activity's
 * search name whose body is the given keyword text.
 */
package unnamed;

import com.iflytek.somusic.app.search.localsearch.LocalSearchActivity;

public class ShowSearchResultTask implements Runnable{

	final LocalSearchActivity activity;
	final String keyword;
	
	public ShowSearchResultTask( LocalSearchActivity activity, String keyword ){
		this.activity = activity;
		this.keyword = keyword;
	}
	
	@Override
	public void run() {
		
		activity.dismissDialog( LocalSearchActivity.getProgressDialog(activity) );
		LocalSearchActivity.setEmptyDialog( activity, new MessageDialog( activity, LocalSearchActivity.getSearchName(activity), keyword ) );
		// The activity is set as the dialog's listener before show(), so it gets the dialog's
		// callbacks from the first interaction.
		LocalSearchActivity.getEmptyDialog(activity).setListener( activity );
		LocalSearchActivity.getEmptyDialog(activity).show();
	}

}
