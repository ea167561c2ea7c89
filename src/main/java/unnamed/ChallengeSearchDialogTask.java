/*
 * Runnable that shows a MessageDialog built from a fixed title and a string resource, stored first
 * as the ChallengeActivity's progress dialog.
 */
package unnamed;

import com.iflytek.somusic.app.challenge.ChallengeActivity;

public class ChallengeSearchDialogTask implements Runnable {

	final ChallengeActivity activity;
	
	public ChallengeSearchDialogTask(ChallengeActivity activity){
		this.activity=activity;
	}
	
	public void run() {
		ChallengeActivity.setProgressDialog(activity, new MessageDialog(activity, "歌曲搜索", activity.getString(2131361960)));
		ChallengeActivity.getProgressDialog(activity).show();
	}

}
