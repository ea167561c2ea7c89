/*
 * Dialog button listener that opens LoginActivity from the captured ChallengeTemplateListActivity
 * with a flagless intent; its body matches the other login listeners, and neither argument is
 * read.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.LoginActivity;
import com.iflytek.somusic.app.challenge.ChallengeTemplateListActivity;

public class TemplateListLoginDialogListener implements DialogInterface.OnClickListener {

	final ChallengeTemplateListActivity activity;
	
	public TemplateListLoginDialogListener(ChallengeTemplateListActivity self) {
		this.activity=self;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.activity, LoginActivity.class);
		this.activity.startActivity(intent);
	}

}
