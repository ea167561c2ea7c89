/*
 * Dialog button that sends the user from the question screen to RegisterActivity, then finishes
 * the question activity so it leaves the back stack.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.GetMusicQuestionActivity;
import com.iflytek.music.RegisterActivity;

/**
 * 前往注册
 */
public class GoRegisterListener implements DialogInterface.OnClickListener {
	final GetMusicQuestionActivity activity;
	
	public GoRegisterListener(GetMusicQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
