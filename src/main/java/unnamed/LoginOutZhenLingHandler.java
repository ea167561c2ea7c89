/*
 * Handles the captcha messages that ImageCodeThread posts for the logout screen. 0 shows a
 * cancelable progress dialog and stores it on the activity, and 1 dismisses it and draws the
 * captcha. 3 shows the stored result code in a dialog whose button finishes the activity.
 */
package unnamed;

import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.iflytek.music.CustomerDialog;
import com.iflytek.music.LoginOutZhenLingDownloadActivity;

import org.kobjects.base64.Base64;

/**
 * 登出界面的handler
 */

public class LoginOutZhenLingHandler extends Handler {

    final LoginOutZhenLingDownloadActivity activity;

    LoginOutZhenLingHandler(LoginOutZhenLingDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
        case 0:
            LoginOutZhenLingDownloadActivity.setProgressDialog(this.activity, ProgressDialog.show(this.activity, null,
                    this.activity.getString(2131361867)));
            LoginOutZhenLingDownloadActivity.getProgressDialog(this.activity).setCancelable(true);
            break;
        case 1:
            if (LoginOutZhenLingDownloadActivity.getProgressDialog(this.activity) != null
                    && LoginOutZhenLingDownloadActivity.getProgressDialog(this.activity).isShowing()) {
                LoginOutZhenLingDownloadActivity.getProgressDialog(this.activity).dismiss();
            }
            // 这里显示图片
            byte[] bitcode = Base64.decode(LoginOutZhenLingDownloadActivity.getCaptchaCode(this.activity));
            // The captcha code holds Base64 image bytes; decodeByteArray returns null when the
            // bytes are not a decodable image.
            LoginOutZhenLingDownloadActivity.getCaptchaImage(this.activity).setImageBitmap(
                    BitmapFactory.decodeByteArray(bitcode, 0, bitcode.length));
            break;
        case 3:
            // Unlike 1, this branch leaves the progress dialog as it is; ImageCodeThread dismisses
            // it itself before sending 3 after a null parse.
            CustomerDialog.createDialog(this.activity, activity.getString(2131361819), LoginOutZhenLingDownloadActivity
                    .getResultCode(this.activity), false, null, null, this.activity.getString(2131361814),
                    null, new LoginOutZhenLingFinishListener(this));

            break;

        }
    }

}
