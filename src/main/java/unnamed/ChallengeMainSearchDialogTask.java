/*
 * Runnable that builds a MessageDialog with a fixed title and a string resource as its text,
 * stores it as the ChallengeMainActivity's progress dialog, and shows it.
 */
package unnamed;

import com.iflytek.somusic.app.challenge.ChallengeMainActivity;

public class ChallengeMainSearchDialogTask implements Runnable {

	final ChallengeMainActivity activity;
	
	public ChallengeMainSearchDialogTask(ChallengeMainActivity self){
		this.activity=self;
	}
	
	public void run() {
		ChallengeMainActivity.setProgressDialog(activity, new MessageDialog(activity, "歌曲搜索", activity.getString(2131361960)));
		ChallengeMainActivity.getProgressDialog(activity).show();
	}

}
