package unnamed;

import com.iflytek.music.GetMusicQuestionActivity;

public class CountdownRunnable implements Runnable {
	final GetMusicQuestionActivity activity;
	
	public CountdownRunnable(GetMusicQuestionActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		// Posts a disable tick every 100 ms while activeCount stays positive, then posts one final
		// re-enable step.
		while (MusicPlayer.activeCount > 0) {
			activity.runOnUiThread(new CountdownTickRunnable(this));
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				break;
			}
		}
		activity.runOnUiThread(new CountdownFinishRunnable(this));
	}
}
