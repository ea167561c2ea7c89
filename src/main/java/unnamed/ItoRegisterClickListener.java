/*
 * Dialog button listener that starts RegisterActivity from the captured
 * ChallengeTemplateListItoActivity with a plain intent and no flags; the dialog and which
 * arguments are never read.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.RegisterActivity;
import com.iflytek.somusic.app.challenge.ChallengeTemplateListItoActivity;

public class ItoRegisterClickListener implements DialogInterface.OnClickListener{

	final ChallengeTemplateListItoActivity activity;
	
	public ItoRegisterClickListener(ChallengeTemplateListItoActivity self){
		this.activity=self;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.activity, RegisterActivity.class);
		this.activity.startActivity(intent);

	}

}
