/*
 * Runnable whose only action is to call submitScore on the captured DetailedResultActivity.
 */
package unnamed;

import com.iflytek.somusic.app.challenge.DetailedResultActivity;

public class DetailedResultReloadTask implements Runnable {

	final DetailedResultActivity activity;
	
	public DetailedResultReloadTask(DetailedResultActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void run() {
		this.activity.submitScore();
	}
	
}
