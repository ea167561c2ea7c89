/*
 * Timer task that saves media traffic: each run stores the activity's downloaded byte count plus
 * baseFlow under save_mediaflow_size, then commits. For example, a base of 1000 and 500 downloaded
 * stores 1500.
 */
package unnamed;

import android.content.SharedPreferences;

import com.iflytek.music.GetMusicQuestionActivity;

import java.util.TimerTask;

/**
 * 定时记录流量
 */
public class MediaFlowSaveTask extends TimerTask {
	final GetMusicQuestionActivity activity;
	final SharedPreferences.Editor editor;
	final long baseFlow;
	
	public MediaFlowSaveTask(GetMusicQuestionActivity activity,
			SharedPreferences.Editor editor, long baseFlow) {
		this.activity = activity;
		this.editor = editor;
		this.baseFlow = baseFlow;
	}
	
	@Override
	public void run() {
		editor.putLong("save_mediaflow_size", GetMusicQuestionActivity.getDownloadedBytes(activity) + baseFlow);
		editor.commit();
	}
}
