/*
 * Runnable that builds a new message dialog from two string resources, stores it as the activity's
 * error dialog, replacing any earlier one, and shows it.
 */
package unnamed;

import com.iflytek.somusic.app.search.textsearch.TextSearchActivity;

public class ShowSearchErrorTask implements Runnable{

	final TextSearchActivity activity;
	
	public ShowSearchErrorTask( TextSearchActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
		TextSearchActivity.setErrorDialog( activity, new MessageDialog(activity, activity.getString( 2131361938 ), activity.getString( 2131361960 ) ) );
		TextSearchActivity.getErrorDialog(activity).show();
	}

}
