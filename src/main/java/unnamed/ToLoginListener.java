/*
 * Dialog button listener that opens the login screen and finishes the game result activity, so
 * backing out of login does not return to it. The button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.GameResultActivity;
import com.iflytek.music.LoginActivity;

public class ToLoginListener implements DialogInterface.OnClickListener {

	final GameResultActivity activity;
	public ToLoginListener(GameResultActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity,LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
