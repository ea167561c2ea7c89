/*
 * Dialog button listener that opens LoginActivity from the captured ChallengeActivity; which
 * button fired it is never checked.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.LoginActivity;
import com.iflytek.somusic.app.challenge.ChallengeActivity;

public class ChallengeLoginClickListener implements DialogInterface.OnClickListener{

	final ChallengeActivity activity;
	
	public ChallengeLoginClickListener(ChallengeActivity self){
		this.activity=self;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// FLAG_ACTIVITY_REORDER_TO_FRONT brings a LoginActivity already in the task to the front
		// rather than starting another one.
		Intent intent = new Intent(this.activity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.activity.startActivity(intent);
	}

}
