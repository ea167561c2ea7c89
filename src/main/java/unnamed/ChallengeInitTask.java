/*
 * Runnable that finishes preparing a ChallengeActivity: it sets up its buttons, sets the shared
 * static requestIdle flag to true, and then hides the activity's loading view.
 */
package unnamed;

import com.iflytek.somusic.app.challenge.ChallengeActivity;

public class ChallengeInitTask implements Runnable{

	final ChallengeActivity activity;
	
	public ChallengeInitTask(ChallengeActivity self){
		this.activity=self;
	}
	
	public void run() {
		ChallengeActivity.initButtonsOf(this.activity);
		ChallengeActivity.requestIdle = true;
		ChallengeActivity.hideLoadingOf(this.activity);
	}

}
