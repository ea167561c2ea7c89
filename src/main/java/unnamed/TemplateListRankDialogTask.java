/*
 * Runnable that replaces the activity's pageController with a MessageDialog showing the given
 * message under a fixed title, then shows that dialog.
 */
package unnamed;

import com.iflytek.somusic.app.challenge.ChallengeTemplateListActivity;

public class TemplateListRankDialogTask implements Runnable {

	final ChallengeTemplateListActivity activity;
	final String message;
	
	public TemplateListRankDialogTask(ChallengeTemplateListActivity self, String message){
		this.activity=self;
		this.message=message;
	}
	
	@Override
	public void run() {
		this.activity.pageController = new MessageDialog(activity, "获取挑战排名", this.message);
		this.activity.pageController.show();
	}

}
