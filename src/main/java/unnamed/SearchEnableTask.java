/*
 * Timer task that cancels the activity's search timer and makes the search button clickable again.
 * When it is scheduled on a Timer, it runs on that timer's thread.
 */
package unnamed;

import com.iflytek.somusic.app.search.textsearch.TextSearchActivity;

import java.util.TimerTask;

public class SearchEnableTask extends TimerTask{
	
	final TextSearchActivity activity;
	public SearchEnableTask( TextSearchActivity activity ){
		super();
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		//cancel timer
		TextSearchActivity.getSearchTimer(activity).cancel();

		//enable search button
		TextSearchActivity.getSearchButton(activity).setClickable( true );
	}	

}
