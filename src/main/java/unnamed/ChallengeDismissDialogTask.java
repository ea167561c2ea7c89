/*
 * Runnable that closes the dialog of the object that ChallengeActivity.getDownloadActivity returns
 * for the captured activity.
 */
package unnamed;

import com.iflytek.somusic.app.challenge.ChallengeActivity;

public class ChallengeDismissDialogTask implements Runnable {
	
	final ChallengeActivity activity;
	
	public ChallengeDismissDialogTask(ChallengeActivity activity) {
		this.activity=activity;
	}
	
	public void run() {
		ChallengeActivity.getDownloadActivity(activity).dismissDialog();
	}
	
}
