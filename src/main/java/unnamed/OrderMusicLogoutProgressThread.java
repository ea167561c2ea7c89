/*
 * Starts the logout screen's requestSmsCode call on a worker thread, first queuing -13 so
 * LogoutErrorHandler shows progress on the constructing thread.
 */
package unnamed;

import com.iflytek.music.OrderMusicLoginOutActivity;

public class OrderMusicLogoutProgressThread extends Thread {
	final OrderMusicLoginOutActivity activity;
	public LogoutErrorHandler handler;

	public OrderMusicLogoutProgressThread(OrderMusicLoginOutActivity activity) {
		this.activity = activity;
		handler = new LogoutErrorHandler(activity);
	}

	@Override
	public void run() {
		handler.sendEmptyMessage(-13);
		activity.requestSmsCode();
	}
}
