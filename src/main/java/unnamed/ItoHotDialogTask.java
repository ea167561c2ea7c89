/*
 * Runnable that stores a new MessageDialog, with a fixed title and a string resource as text, in
 * the activity's downloadHelper field and shows it.
 */
package unnamed;

import com.iflytek.somusic.app.challenge.ChallengeTemplateListItoActivity;

public class ItoHotDialogTask implements Runnable {

	final ChallengeTemplateListItoActivity activity;
	
	public ItoHotDialogTask(ChallengeTemplateListItoActivity self) {
		this.activity=self;
	}
	
	@Override
	public void run() {
		this.activity.downloadHelper = new MessageDialog(activity, "热门选唱", this.activity.getString(2131361960));
		this.activity.downloadHelper.show();
	}

}
