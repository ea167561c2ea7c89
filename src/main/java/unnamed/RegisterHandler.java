/*
 * Turns numbered messages from the register workers into UI on the thread that created the
 * handler. -13 and -7 show a progress dialog stored on the activity, -14 and -8 dismiss it if
 * present, and -15, -12, -11, -10 and -9 show dialogs whose listeners have empty click bodies.
 * Whatever the code, even one with no case, handling ends by enabling the get-code button.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.iflytek.music.CustomerDialog;
import com.iflytek.music.RegisterActivity;

/**
 * 开通消息传递类
 *
 */
public class RegisterHandler extends Handler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	/**
	 * Puts the string in obj; -12, -11, -10 and -9 call obj.toString(), so they must be sent
	 * through this or sendDialogMessage, never as empty messages.
	 */
	public void sendTextMessage(int paramInt, String paramString) {
		Message localMessage = obtainMessage(paramInt, paramString);
		sendMessage(localMessage);
	}

	/**
	 * Builds exactly the same message as sendTextMessage, so the two calls are interchangeable.
	 */
	public void sendDialogMessage(int paramInt, String paramString) {
		Message localMessage = obtainMessage(paramInt, paramString);
		sendMessage(localMessage);
	}

	@Override
	public void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
		case -15:
			CustomerDialog.createDialog(activity,
					activity.getString(2131361819),
					activity.getString(2131361868),
					false,
					null,
					null,
					activity.getString(2131361814),
					null,
					new RegisterErrorListener(this));
			break;
		case -14:
			// A -14 before any -13 finds no dialog and skips the dismissal, yet still reaches the
			// button enable after the switch.
			if (RegisterActivity.getProgressDialog(activity) == null
					|| !RegisterActivity.getProgressDialog(activity).isShowing()) {
				break;
			}
			RegisterActivity.getProgressDialog(activity).dismiss();
			break;
		// 开通过程的进度条
		case -13:
			RegisterActivity.setProgressDialog(
					activity,
					ProgressDialog.show(activity, null,
							activity.getString(2131361816)));
			break;
		case -12:
			CustomerDialog.createDialog(activity,
					activity.getString(2131361819),
					paramMessage.obj.toString(), false, null, null,
					activity.getString(2131361814), null,
					new RegisterRetryListener(this));
			break;
		case -11:
			CustomerDialog.createDialog(activity,
					activity.getString(2131361818),
					paramMessage.obj.toString(), false, null, null,
					activity.getString(2131361814), null,
					new RegisterCloseListener(this));
			RegisterActivity.getGetCodeButton(activity).setEnabled(true);
			break;
		case -10:
			CustomerDialog.createDialog(activity,
					activity.getString(2131361819),
					paramMessage.obj.toString(), false, null, null,
					activity.getString(2131361814), null,
					new RegisterTimeoutListener(this));
			break;
		case -9:
			CustomerDialog.createDialog(activity,
					activity.getString(2131361818),
					paramMessage.obj.toString(), false, null, null,
					activity.getString(2131361814), null,
					new RegisterConfirmListener(this));
			break;
		case -8:
			if (RegisterActivity.getProgressDialog(activity) == null
					|| !RegisterActivity.getProgressDialog(activity).isShowing()) {
				break;
			}
			RegisterActivity.getProgressDialog(activity).dismiss();
			break;
		// 显示开通过程信息
		case -7:
			RegisterActivity.setProgressDialog(
					activity,
					ProgressDialog.show(activity, null,
							activity.getString(2131361817)));
		}
		// Reached after every break and after -7 falls out of the switch, so the button is enabled
		// even right after a progress dialog is shown.
		RegisterActivity.getGetCodeButton(activity).setEnabled(true);
	}
}
