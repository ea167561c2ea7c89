/*
 * Handles UI messages for the logout download screen. 1 shows a progress dialog and stores it on
 * the activity, and 2 dismisses it if still showing. 3 shows an error dialog whose button restarts
 * the captcha task, and 4 opens the stored download URL with a view intent. LoginOutDownloadThread
 * posts 1 before checking the SMS code.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.iflytek.music.CustomerDialog;
import com.iflytek.music.LoginOutZhenLingDownloadActivity;

public class LoginOutDownloadHandler extends Handler {
    final LoginOutZhenLingDownloadActivity activity;

    LoginOutDownloadHandler(LoginOutZhenLingDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
        case 1:
            LoginOutZhenLingDownloadActivity.setProgressDialog(this.activity, ProgressDialog.show(this.activity, null,
                    this.activity.getString(2131361805)));
            break;
        case 2:
            // The null and isShowing checks let 2 arrive before 1, or twice, without failing.
            if (LoginOutZhenLingDownloadActivity.getProgressDialog(this.activity) != null
                    && LoginOutZhenLingDownloadActivity.getProgressDialog(this.activity).isShowing()) {
                LoginOutZhenLingDownloadActivity.getProgressDialog(this.activity).dismiss();// 关闭ProgressDialog
            }

            break;
        case 3:

            // The message shown is the result code stored on the activity, and the button's
            // listener calls startCaptchaTask again.
            CustomerDialog.createDialog(this.activity, activity.getString(2131361819), LoginOutZhenLingDownloadActivity
                    .getResultCode(this.activity), false, null, null, this.activity.getString(2131361814),
                    null, new DownloadRetryListener(this));
            break;

        case 4:
            Log.i("imc", LoginOutZhenLingDownloadActivity.getDownloadUrl(this.activity));
            this.activity
                    .startActivity(new Intent("android.intent.action.VIEW", Uri
                            .parse(LoginOutZhenLingDownloadActivity.getDownloadUrl(this.activity))));
            break;
        }
    }

}
