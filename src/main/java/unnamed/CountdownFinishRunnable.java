/*
 * Final UI step that CountdownRunnable posts once its loop ends: it turns the activity's buttons
 * back on and turns retry off.
 */
package unnamed;

import com.iflytek.music.GetMusicQuestionActivity;

class CountdownFinishRunnable implements Runnable {
	final CountdownRunnable owner;
	
	CountdownFinishRunnable(CountdownRunnable owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.activity.setButtonsEnabled(true);
		GetMusicQuestionActivity.setRetryEnabled(owner.activity, false);
	}
}
