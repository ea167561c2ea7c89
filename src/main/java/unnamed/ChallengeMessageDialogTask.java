/*
 * Runnable that stores a new MessageDialog with a fixed title and the given message as the
 * ChallengeActivity's progress dialog, then shows it.
 */
package unnamed;

import com.iflytek.somusic.app.challenge.ChallengeActivity;

public class ChallengeMessageDialogTask implements Runnable {

	final ChallengeActivity activity;
	final String message;
	
	public ChallengeMessageDialogTask(ChallengeActivity self, String message) {
		this.activity=self;
		this.message=message;
	}
	
	public void run() {
		ChallengeActivity.setProgressDialog(activity, new MessageDialog(activity, "歌曲搜索", this.message));
		ChallengeActivity.getProgressDialog(activity).show();
	}

}
