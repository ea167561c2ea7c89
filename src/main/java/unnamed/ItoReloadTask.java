/*
 * Runnable that refreshes the challenge data of a ChallengeTemplateListItoActivity, then dismisses
 * its progress dialog.
 */
package unnamed;

import com.iflytek.somusic.app.challenge.ChallengeTemplateListItoActivity;

public class ItoReloadTask implements Runnable {

	final ChallengeTemplateListItoActivity activity;
	
	public ItoReloadTask(ChallengeTemplateListItoActivity self){
		this.activity=self;
	}
	
	@Override
	public void run() {
		this.activity.refreshChallengeData();
		this.activity.dismissProgressDialog();
	}
	
}
