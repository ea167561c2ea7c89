/*
 * Runnable that stores a new MessageDialog with a fixed title and the given message as the
 * ChallengeMainActivity's progress dialog, then shows that stored dialog.
 */
package unnamed;

import com.iflytek.somusic.app.challenge.ChallengeMainActivity;

public class ChallengeMainMessageDialogTask implements Runnable {

	final ChallengeMainActivity activity;
	final String message;
	
	public ChallengeMainMessageDialogTask(ChallengeMainActivity self, String message){
		this.activity=self;
		this.message=message;
	}
	
	public void run() {
		ChallengeMainActivity.setProgressDialog(activity, new MessageDialog(activity, "歌曲搜索", this.message));
		ChallengeMainActivity.getProgressDialog(activity).show();
	}

}
