/*
 * Runnable that closes the dialog of the object that ChallengeTemplateListActivity.getDownloadMgr
 * returns for the captured activity.
 */
package unnamed;

import com.iflytek.somusic.app.challenge.ChallengeTemplateListActivity;

public class TemplateListDismissDialogTask implements Runnable {
	
	final ChallengeTemplateListActivity activity;
	
	public TemplateListDismissDialogTask(ChallengeTemplateListActivity self) {
		this.activity=self;
	}
	
	public void run() {
		ChallengeTemplateListActivity.getDownloadMgr(activity).dismissDialog();
	}
	
}
