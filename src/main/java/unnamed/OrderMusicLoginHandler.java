/*
 * Turns numbered messages from the order login worker into UI changes on the thread that created
 * the handler. OrderMusicLoginThread sends 1 before placing the order, and later codes report the
 * outcome. Dialogs are shown only while the activity reports its page visible, so a result
 * arriving while the page is hidden shows no dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.iflytek.music.CustomerDialog;
import com.iflytek.music.OrderMusicLoginActivity;

/**
 * 请求登录消息传递类
 *
 */
public class OrderMusicLoginHandler extends Handler {
	final OrderMusicLoginActivity activity;

	OrderMusicLoginHandler(OrderMusicLoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * Wraps a string as the message obj; code -12 needs this, since it calls obj.toString() and an
	 * empty message's null obj would throw.
	 */
	public void sendTextMessage(int i, String s) {
		Message message = obtainMessage(i, s);
		sendMessage(message);
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// 1 disables login and shows progress, 2 dismisses it, 3 reports a failed order and 4 a
		// placed one.
		// Every case except 1 and -12 re-enables the login button.
		switch (message.what) {
		// 弹出提示窗口
		case -12:
			if (OrderMusicLoginActivity.isPageVisible(activity))
				CustomerDialog.createDialog(activity,
						activity.getString(2131361819),
						message.obj.toString(), false, null, null,
						activity.getString(2131361814), null,
						new LoginRetryListener(this));
			break;
		// 展示请求数据的进度条
		case 1:
			activity.setButtonsEnabled(false);
			OrderMusicLoginActivity.setProgressDialog(activity, ProgressDialog.show(activity,
					null, activity.getString(2131361825)));
			break;
		// 关闭请求数据的进度条
		case 2:
			if (OrderMusicLoginActivity.getProgressDialog(activity) != null
					&& OrderMusicLoginActivity.getProgressDialog(activity).isShowing()) {
				OrderMusicLoginActivity.getProgressDialog(activity).dismiss();
			}
			activity.setButtonsEnabled(true);
			break;
		case 3:
			if (OrderMusicLoginActivity.isPageVisible(activity))
				activity.showFailDialog();
			// 回复登录按钮
			activity.setButtonsEnabled(true);
			break;
		case 4:
			if (OrderMusicLoginActivity.isPageVisible(activity)) {
				activity.showConfirmDialog();
			}
			activity.setButtonsEnabled(true);
			break;
		}
	}
}
