/*
 * Drives the logout screen's order request UI on the thread that created it, fed by
 * OrderMusicLogoutThread. Codes 1 and 2 show and dismiss a stored progress dialog; 3 and 4 show a
 * dialog with the activity's stored result message, with 4's button finishing the activity.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.iflytek.music.CustomerDialog;
import com.iflytek.music.OrderMusicLoginOutActivity;

public class LogoutStatusHandler extends Handler {
	final OrderMusicLoginOutActivity activity;

	LogoutStatusHandler(OrderMusicLoginOutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		// 展示请求进度条
		case 1:
			OrderMusicLoginOutActivity.setProgressDialog(activity,
					ProgressDialog.show(activity, null,
							activity.getString(2131361825)));
			break;
		// 关闭进度条
		case 2:
			// The null check covers a 2 arriving before any 1 created a dialog, and isShowing
			// skips one already closed.
			if (OrderMusicLoginOutActivity.getProgressDialog(activity) != null
					&& OrderMusicLoginOutActivity.getProgressDialog(activity).isShowing()) {
				OrderMusicLoginOutActivity.getProgressDialog(activity).dismiss();
			}
			break;
		// 弹出提示窗口，确定后关闭页面
		case 4:
			CustomerDialog.createDialog(activity,
					activity.getString(2131361818),
					OrderMusicLoginOutActivity.getResultMessage(activity), false, null, null,
					activity.getString(2131361814), null,
					new StatusFinishListener(this));
			break;
		// 弹出提示窗口
		case 3:
			CustomerDialog.createDialog(activity,
					activity.getString(2131361819),
					OrderMusicLoginOutActivity.getResultMessage(activity), false, null, null,
					activity.getString(2131361814), null,
					new StartupRetryListener(this));
			break;
		}
	}
}
