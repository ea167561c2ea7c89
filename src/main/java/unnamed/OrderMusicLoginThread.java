/*
 * Places a music order on a worker thread; its handler binds to the constructing thread's looper,
 * and run() queues message 1 to it before calling sendOrder.
 */
package unnamed;

import com.iflytek.music.OrderMusicLoginActivity;

/**
 * 请求登录线程类
 */
public class OrderMusicLoginThread extends Thread {
	final OrderMusicLoginActivity activity;
	public OrderMusicLoginHandler handler;

	public OrderMusicLoginThread(OrderMusicLoginActivity activity) {
		this.activity = activity;
		handler = new OrderMusicLoginHandler(activity);
	}

	@Override
	public void run() {
		handler.sendEmptyMessage(1);
		activity.sendOrder();
	}
}
