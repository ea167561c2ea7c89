/*
 * Go-home button for the download progress dialog: it starts HomePageActivity from the question
 * activity the helper holds, then finishes that activity so Back does not return to it.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.GetMusicQuestionActivity.UpdateDownloadProgress;
import com.iflytek.music.HomePageActivity;

/**
 * 前往主页
 */
public class ProgressGoHomeListener implements DialogInterface.OnClickListener {
	final UpdateDownloadProgress progress;
	
	public ProgressGoHomeListener(UpdateDownloadProgress progress) {
		this.progress = progress;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(progress.activity, HomePageActivity.class);
		progress.activity.startActivity(intent);
		progress.activity.finish();
	}
}
