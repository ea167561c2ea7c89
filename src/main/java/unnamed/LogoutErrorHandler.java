/*
 * Drives the logout screen's request UI on the thread that created it: -13 shows and stores a
 * progress dialog, -14 dismisses it if still showing, -12 shows an error dialog whose button
 * restarts the startup thread, and -11 a dialog whose button does nothing more. Both dialogs take
 * their text from the activity's stored result message, so it must be set before -12 or -11 is
 * sent.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.iflytek.music.CustomerDialog;
import com.iflytek.music.OrderMusicLoginOutActivity;

public class LogoutErrorHandler extends Handler {
	final OrderMusicLoginOutActivity activity;

	LogoutErrorHandler(OrderMusicLoginOutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case -13:
			OrderMusicLoginOutActivity.setProgressDialog(activity,
					ProgressDialog.show(activity, null,
							activity.getString(2131361816)));
			break;
		case -14:
			if (OrderMusicLoginOutActivity.getProgressDialog(activity) != null
					&& OrderMusicLoginOutActivity.getProgressDialog(activity).isShowing()) {
				OrderMusicLoginOutActivity.getProgressDialog(activity).dismiss();
			}
			break;
		case -12:
			CustomerDialog.createDialog(activity,
					activity.getString(2131361819),
					OrderMusicLoginOutActivity.getResultMessage(activity), false, null, null,
					activity.getString(2131361814), null,
					new ErrorRetryListener(this));
			break;
		case -11:
			CustomerDialog.createDialog(activity,
					activity.getString(2131361818),
					OrderMusicLoginOutActivity.getResultMessage(activity), false, null, null,
					activity.getString(2131361814), null,
					new ErrorNoOpListener(this));
			break;
		}
	}
}
