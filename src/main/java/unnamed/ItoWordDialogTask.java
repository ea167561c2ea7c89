/*
 * Runnable that replaces the activity's downloadHelper with a MessageDialog holding the given
 * message under a fixed title, then shows that dialog.
 */
package unnamed;

import com.iflytek.somusic.app.challenge.ChallengeTemplateListItoActivity;

public class ItoWordDialogTask implements Runnable {

	final ChallengeTemplateListItoActivity activity;
	final String message;
	
	public ItoWordDialogTask(ChallengeTemplateListItoActivity self, String message){
		this.activity=self;
		this.message=message;
	}
	
	@Override
	public void run() {
		this.activity.downloadHelper = new MessageDialog(activity, "获取歌词", this.message);
		this.activity.downloadHelper.show();
	}

}
