/*
 * Builds a MessageDialog titled 热门选唱 with the hotsong string resource as its message. It stores
 * the dialog in the handler's alert-dialog slot and shows it.
 */
package unnamed;

import com.iflytek.somusic.R;
import com.iflytek.somusic.app.challenge.StartChallengeHandler;

public class HotSongRunnable implements Runnable {

	final StartChallengeHandler handler;
	
	public HotSongRunnable(StartChallengeHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		StartChallengeHandler.setAlertDialog(handler, new MessageDialog(StartChallengeHandler.getContext(handler),
				"热门选唱",
				StartChallengeHandler.getContext(handler).getString(R.string.hotsong)));
		
		StartChallengeHandler.getAlertDialog(handler).show();
	}

}
