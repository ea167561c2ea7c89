/*
 * Runnable that replaces the activity's pageController with a MessageDialog holding the given
 * message under a fixed title, then shows that dialog.
 */
package unnamed;

import com.iflytek.somusic.app.challenge.ChallengeTemplateListActivity;

public class TemplateListWordDialogTask implements Runnable {

	final ChallengeTemplateListActivity activity;
	final String message;
	
	public TemplateListWordDialogTask(ChallengeTemplateListActivity self, String message) {
		this.activity=self;
		this.message=message;
	}
	
	public void run() {
		this.activity.pageController = new MessageDialog(activity, "获取歌词", this.message);
		this.activity.pageController.show();
	}

}
