/*
 * Dialog button owned by the download progress helper: it closes the question screen's progress
 * dialog if it is showing, then restarts the configure thread. It does what
 * QuestionDismissListener does, but reaches the activity through the helper.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.GetMusicQuestionActivity;
import com.iflytek.music.GetMusicQuestionActivity.UpdateDownloadProgress;

public class ProgressDismissListener implements DialogInterface.OnClickListener {
	final UpdateDownloadProgress progress;
	
	public ProgressDismissListener(UpdateDownloadProgress progress) {
		this.progress = progress;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (GetMusicQuestionActivity.getProgressDialog(progress.activity) != null
				&& GetMusicQuestionActivity.getProgressDialog(progress.activity).isShowing()) {
			GetMusicQuestionActivity.getProgressDialog(progress.activity).dismiss();
		}
		GetMusicQuestionActivity.restartConfigureThread(progress.activity);
	}
}
