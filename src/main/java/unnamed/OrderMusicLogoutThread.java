/*
 * Runs the logout screen's requestOrder call on a worker thread after queuing 1, which makes
 * LogoutStatusHandler show a progress dialog.
 */
package unnamed;

import com.iflytek.music.OrderMusicLoginOutActivity;

public class OrderMusicLogoutThread extends Thread {
	final OrderMusicLoginOutActivity activity;
	public LogoutStatusHandler handler;

	public OrderMusicLogoutThread(OrderMusicLoginOutActivity activity) {
		this.activity = activity;
		handler = new LogoutStatusHandler(activity);
	}

	@Override
	public void run() {
		handler.sendEmptyMessage(1);
		activity.requestOrder();
	}
}
