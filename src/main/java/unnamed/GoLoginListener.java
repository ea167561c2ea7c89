/*
 * Dialog button on the question screen that starts LoginActivity and then finishes the current
 * question activity, removing it from the back stack.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.GetMusicQuestionActivity;
import com.iflytek.music.LoginActivity;

public class GoLoginListener implements DialogInterface.OnClickListener {
	final GetMusicQuestionActivity activity;
	
	public GoLoginListener(GetMusicQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
