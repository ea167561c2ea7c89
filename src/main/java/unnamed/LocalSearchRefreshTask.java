/*
 * Runnable that ends a local scan on screen: it dismisses the activity's progress dialog, saves
 * the activity's local song list, then redraws the song list.
 */
package unnamed;

import com.iflytek.somusic.app.search.localsearch.LocalSearchActivity;

public class LocalSearchRefreshTask implements Runnable{

	final LocalSearchActivity activity;
	
	public LocalSearchRefreshTask( LocalSearchActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		activity.dismissDialog( LocalSearchActivity.getProgressDialog(activity) );
		LocalSearchActivity.saveLocalSongs( activity, LocalSearchActivity.getLocalSongs(activity) );
		LocalSearchActivity.refreshSongList( activity );
	}

}
