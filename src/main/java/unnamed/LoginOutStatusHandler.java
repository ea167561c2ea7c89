/*
 * Handles status messages for the SMS code step of the logout screen, using negative codes. -13
 * shows a progress dialog and stores it on the activity, and -14 dismisses it if showing. -12 and
 * -11 both show the stored result code in a dialog, with different titles. On -12 the button
 * retries the captcha task, and on -11 it does nothing further.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.iflytek.music.CustomerDialog;
import com.iflytek.music.LoginOutZhenLingDownloadActivity;

public class LoginOutStatusHandler extends Handler {
    final LoginOutZhenLingDownloadActivity activity;

    LoginOutStatusHandler(LoginOutZhenLingDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
        case -13:
            LoginOutZhenLingDownloadActivity.setProgressDialog(this.activity, ProgressDialog.show(this.activity, null,
                    activity.getString(2131361816)));

            break;
        case -14:
            // Checking null and isShowing lets -14 arrive without a prior -13, or twice, without
            // failing.
            if (LoginOutZhenLingDownloadActivity.getProgressDialog(this.activity) != null
                    && LoginOutZhenLingDownloadActivity.getProgressDialog(this.activity).isShowing()) {
                LoginOutZhenLingDownloadActivity.getProgressDialog(this.activity).dismiss();// 关闭ProgressDialog
            }
            break;
        case -12:

            CustomerDialog.createDialog(this.activity, activity.getString(2131361819), LoginOutZhenLingDownloadActivity
                    .getResultCode(this.activity), false, null, null, this.activity.getString(2131361814),
                    null, new StatusRetryListener(this));

            break;
        case -11:

            CustomerDialog.createDialog(this.activity, activity.getString(2131361818), LoginOutZhenLingDownloadActivity
                    .getResultCode(this.activity), false, null, null, this.activity.getString(2131361814),
                    null, new StatusNoopListener(this));
            break;
        }
    }
}
