/*
 * Main-thread handler for the game result screen that turns messages into UI updates on
 * GameResultActivity through its static accessors. Message 4 closes any progress dialog that is
 * showing and fills the level and score views. Message -12 shows a notify dialog with msg.obj's
 * text and a retry button. Message 3 shows the result title dialog, but only after a correct
 * answer. Any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.iflytek.music.CustomerDialog;
import com.iflytek.music.GameResultActivity;
import com.iflytek.music.GetMusicQuestionActivity;
import com.iflytek.music.R;

public class GameResultHandler extends Handler {
	final GameResultActivity activity;
	
	GameResultHandler(GameResultActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Posts what together with obj as msg.obj; case -12 calls toString on that obj, so it needs a
	 * non-null string there.
	 */
	public void sendTextMessage(int what, String obj) {
		sendMessage(obtainMessage(what, obj));
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 4:
			if (GameResultActivity.getProgressDialog(activity) != null
					&& GameResultActivity.getProgressDialog(activity).isShowing()) {
				GameResultActivity.getProgressDialog(activity).dismiss();
			}
			// Null texts become empty strings first, so setText below is never passed null.
			if (GameResultActivity.getPointText(activity) == null) {
				GameResultActivity.setPointText(activity, "");
			}
			if (GameResultActivity.getLevelText(activity) == null) {
				GameResultActivity.setLevelText(activity, "");
			}
			GameResultActivity.getLevelView(activity)
					.setText(GameResultActivity.getLevelText(activity));
			// The unit suffix is skipped when the text is the "" literal set just above, so a
			// missing score shows blank rather than the unit on its own.
			GameResultActivity.getPointView(activity)
					.setText(GameResultActivity.getPointText(activity) == "" ? "" :
						GameResultActivity.getPointText(activity) +
								activity.getString(R.string.point));
			break;
		case -12:
			GameResultActivity.setAlertDialog(activity, CustomerDialog.createDialog(activity, activity.getString(R.string.notify), msg.obj.toString(), 
					false, null, null, activity.getString(R.string.retry), null, new ResultErrorListener(this)));
			break;
		case 3:
			// Without a correct answer, message 3 changes nothing.
			if (GetMusicQuestionActivity.answerCorrect) {
				GameResultActivity.setAlertDialog(activity, CustomerDialog.createDialog(activity, activity.getString(R.string.notify),
						GameResultActivity.getResultTitle(activity), false, null, null, 
						activity.getString(R.string.retry), null, new ResultRetryListener(this)));
			}
			break;
		}
	}
}
