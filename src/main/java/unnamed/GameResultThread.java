/*
 * Thread that first posts message 1 to its own GameResultHandler, then runs the activity's result
 * handling on this background thread.
 */
package unnamed;

import com.iflytek.music.GameResultActivity;

public class GameResultThread extends Thread {

	final GameResultActivity activity;
	public GameResultHandler handler ;
	
	public GameResultThread(GameResultActivity activity) {
		super();
		this.activity = activity;
		handler = new GameResultHandler(activity);
	}
	
	@Override
	public void run() {
		handler.sendEmptyMessage(1);
		activity.handleResultResponse();
	}

}
