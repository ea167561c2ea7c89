package unnamed;

import com.iflytek.music.GetMusicQuestionActivity;

public class CountdownRunnable implements Runnable {
	final GetMusicQuestionActivity activity;
	
	public CountdownRunnable(GetMusicQuestionActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		// Posts disable ticks while activeCount stays positive, then posts one final re-enable
		// step.
		while (MusicPlayer.activeCount > 0) {
			activity.runOnUiThread(new CountdownTickRunnable(this));
		}
		activity.runOnUiThread(new CountdownFinishRunnable(this));
	}
}
