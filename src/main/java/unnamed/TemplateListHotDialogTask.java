/*
 * Runnable that stores a new MessageDialog, with a fixed title and a string resource as text, in
 * the activity's pageController field and shows it.
 */
package unnamed;

import com.iflytek.somusic.app.challenge.ChallengeTemplateListActivity;

public class TemplateListHotDialogTask implements Runnable {

	final ChallengeTemplateListActivity activity;
	
	public TemplateListHotDialogTask(ChallengeTemplateListActivity self){
		this.activity=self;
	}
	
	public void run() {
		this.activity.pageController = new MessageDialog(activity, "热门选唱", activity.getString(2131361960));
		this.activity.pageController.show();
	}

}
