/*
 * Runnable that creates a new scanner, stores it on the activity and registers the activity as its
 * listener. It then runs the scan synchronously on the thread that runs this task.
 */
package unnamed;

import com.iflytek.somusic.app.search.localsearch.LocalSearchActivity;

public class StartScanTask implements Runnable{

	final LocalSearchActivity activity;
	
	public StartScanTask( LocalSearchActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		LocalSearchActivity.setSearchCallback( activity, new LocalMusicScanner() );
		LocalSearchActivity.getSearchCallbackOf(activity).setListener( activity );
		LocalSearchActivity.getSearchCallbackOf(activity).scan();
	}

}
