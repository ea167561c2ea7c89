/*
 * Dialog button listener with an empty onClick, so the button has no effect beyond the dialog's
 * own handling; the captured activity is never read.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.somusic.app.challenge.ChallengeTemplateListItoActivity;

public class ItoCancelClickListener implements DialogInterface.OnClickListener{

	final ChallengeTemplateListItoActivity activity;
	
	public ItoCancelClickListener(ChallengeTemplateListItoActivity self){
		this.activity=self;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {}
	
}
