/*
 * Dialog button on the question screen that dismisses the progress dialog only when it exists and
 * is showing, then restarts the configure thread; GameResult-style retries elsewhere do not call
 * this.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.GetMusicQuestionActivity;

public class QuestionDismissListener implements DialogInterface.OnClickListener {
	final GetMusicQuestionActivity activity;
	
	public QuestionDismissListener(GetMusicQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (GetMusicQuestionActivity.getProgressDialog(activity) != null
				&& GetMusicQuestionActivity.getProgressDialog(activity).isShowing()) {
			GetMusicQuestionActivity.getProgressDialog(activity).dismiss();
		}
		GetMusicQuestionActivity.restartConfigureThread(activity);
	}
}
