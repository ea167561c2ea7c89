/*
 * Works like the fixed error task, but the dialog body is the message passed in. The title comes
 * from a string resource, and the new dialog replaces the activity's stored error dialog before it
 * is shown.
 */
package unnamed;

import com.iflytek.somusic.app.search.textsearch.TextSearchActivity;

public class ShowSearchMessageTask implements Runnable{

	final TextSearchActivity activity;
	final String message;
	
	public ShowSearchMessageTask( TextSearchActivity activity, String message )
	{
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public void run() {
		TextSearchActivity.setErrorDialog( activity, new MessageDialog(activity, activity.getString( 2131361938 ), message ) );
		TextSearchActivity.getErrorDialog(activity).show();
	}

}
