/*
 * Runnable that gives the static challengeList to the list view's adapter, then refreshes the list
 * of the ChallengeTemplateListActivity.
 */
package unnamed;

import com.iflytek.somusic.app.challenge.ChallengeRecordListAdapter;
import com.iflytek.somusic.app.challenge.ChallengeTemplateListActivity;

public class TemplateListAdapterRefreshTask implements Runnable {

	final ChallengeTemplateListActivity activity;
	
	public TemplateListAdapterRefreshTask(ChallengeTemplateListActivity self){
		this.activity=self;
	}
	
	@Override
	public void run() {
        ((ChallengeRecordListAdapter)this.activity.listView.getAdapter()).setItems(ChallengeTemplateListActivity.challengeList);
        this.activity.refreshList();

	}

}
