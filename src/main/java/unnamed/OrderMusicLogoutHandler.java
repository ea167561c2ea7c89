/*
 * Shows the captcha step of the logout screen for CaptchaLoaderThread: 0 shows a cancelable
 * progress dialog, 1 closes it and draws the captcha, and 3 shows the stored result message in a
 * dialog that finishes the activity.
 */
package unnamed;

import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.iflytek.music.CustomerDialog;
import com.iflytek.music.OrderMusicLoginOutActivity;

import org.kobjects.base64.Base64;

/**
 * 验证码获取的消息传递类
 *
 */
public class OrderMusicLogoutHandler extends Handler {
	final OrderMusicLoginOutActivity activity;

	OrderMusicLogoutHandler(OrderMusicLoginOutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		// 显示请求验证码的进度条
		case 0:
			OrderMusicLoginOutActivity.setProgressDialog(activity,
					ProgressDialog.show(activity, null,
							activity.getString(2131361867)));
			// Cancelable, so the user can dismiss the wait with the back key.
			OrderMusicLoginOutActivity.getProgressDialog(activity).setCancelable(true);
			break;
		// 关闭进度条
		case 1:
			if (OrderMusicLoginOutActivity.getProgressDialog(activity) != null
					&& OrderMusicLoginOutActivity.getProgressDialog(activity).isShowing()) {
				OrderMusicLoginOutActivity.getProgressDialog(activity).dismiss();
			}
			// 解码验证码
			byte abyte0[] = Base64.decode(OrderMusicLoginOutActivity.getAccountNo(activity));
			OrderMusicLoginOutActivity.getCoverView(activity).setImageBitmap(
					BitmapFactory.decodeByteArray(abyte0, 0, abyte0.length));
			break;
		// 弹出提示信息框
		case 3:
			CustomerDialog.createDialog(activity,
					activity.getString(2131361819),
					OrderMusicLoginOutActivity.getResultMessage(activity), false, null, null,
					activity.getString(2131361814), null,
					new LogoutFinishListener(this));
			break;
		}
	}
}
