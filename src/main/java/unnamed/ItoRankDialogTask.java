/*
 * Runnable that replaces the activity's downloadHelper with a MessageDialog showing the given
 * message under a fixed title, then shows it.
 */
package unnamed;

import com.iflytek.somusic.app.challenge.ChallengeTemplateListItoActivity;

public class ItoRankDialogTask implements Runnable {

	final ChallengeTemplateListItoActivity activity;
	final String message;
	
	public ItoRankDialogTask(ChallengeTemplateListItoActivity activity, String message){
		this.activity=activity;
		this.message=message;
	}
	
	@Override
	public void run() {
		this.activity.downloadHelper = new MessageDialog(activity, "获取挑战排名", this.message);
		this.activity.downloadHelper.show();
	}

}
