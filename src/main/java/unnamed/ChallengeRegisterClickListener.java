/*
 * Dialog button listener that opens RegisterActivity from the captured ChallengeActivity; the
 * dialog and which arguments are never read.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.RegisterActivity;
import com.iflytek.somusic.app.challenge.ChallengeActivity;

public class ChallengeRegisterClickListener implements DialogInterface.OnClickListener {

	final ChallengeActivity activity;
	
	public ChallengeRegisterClickListener(ChallengeActivity self) {
		this.activity=self;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The reorder flag brings a RegisterActivity already in the task to the front rather than
		// starting a second one.
		Intent intent = new Intent(this.activity, RegisterActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.activity.startActivity(intent);

	}

}
