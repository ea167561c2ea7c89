/*
 * Dialog button listener that starts LoginActivity from the captured
 * ChallengeTemplateListItoActivity using a plain intent with no flags; the dialog and which
 * arguments are never read.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.LoginActivity;
import com.iflytek.somusic.app.challenge.ChallengeTemplateListItoActivity;

public class ItoLoginOkListener implements DialogInterface.OnClickListener {

	final ChallengeTemplateListItoActivity activity;
	
	public ItoLoginOkListener(ChallengeTemplateListItoActivity self){
		this.activity=self;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.activity, LoginActivity.class);
		this.activity.startActivity(intent);
	}

}
