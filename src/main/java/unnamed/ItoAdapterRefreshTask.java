/*
 * Runnable that passes the static challengeItems list to the list view's adapter, then refreshes
 * the activity's challenge data.
 */
package unnamed;

import com.iflytek.somusic.app.challenge.ChallengeRecordListAdapter;
import com.iflytek.somusic.app.challenge.ChallengeTemplateListItoActivity;

public class ItoAdapterRefreshTask implements Runnable {

	final ChallengeTemplateListItoActivity activity;
	
	public ItoAdapterRefreshTask(ChallengeTemplateListItoActivity self){
		this.activity=self;
	}
	
	@Override
	public void run() {
		((ChallengeRecordListAdapter)this.activity.listView.getAdapter()).setItems(ChallengeTemplateListItoActivity.challengeItems);
		this.activity.refreshChallengeData();
	}
	
}
