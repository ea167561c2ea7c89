/*
 * Runnable that calls playMusic on the game result activity, on whatever thread runs it.
 */
package unnamed;

import com.iflytek.music.GameResultActivity;

public class GameResultRunnable implements Runnable {

	final GameResultActivity activity;
	public GameResultRunnable(GameResultActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.playMusic();
	}

}
