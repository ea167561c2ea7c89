/*
 * Runnable that refreshes the list of a ChallengeTemplateListActivity and afterwards dismisses its
 * progress dialog, in that order.
 */
package unnamed;

import com.iflytek.somusic.app.challenge.ChallengeTemplateListActivity;

public class TemplateListRedrawTask implements Runnable {

	final ChallengeTemplateListActivity activity;
	
	public TemplateListRedrawTask(ChallengeTemplateListActivity self){
		this.activity=self;
	}
	
	@Override
	public void run() {
		this.activity.refreshList();
        this.activity.dismissProgressDialog();
	}
	
}
