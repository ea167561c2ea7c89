/*
 * Exit button for the download progress dialog: it pauses the shared splash player if one exists
 * and finishes the question activity, like ExitDialogListener but reached through the progress
 * helper.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.GetMusicQuestionActivity.UpdateDownloadProgress;
import com.iflytek.music.SplashActivity;

/**
 * 退游戏
 */
public class ProgressExitListener implements DialogInterface.OnClickListener {
	final UpdateDownloadProgress progress;
	
	public ProgressExitListener(UpdateDownloadProgress progress) {
		this.progress = progress;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (SplashActivity.player != null) {
			SplashActivity.player.pause();
		}
		progress.activity.finish();
	}
}
