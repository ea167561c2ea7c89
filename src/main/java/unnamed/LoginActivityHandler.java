/*
 * Handles on the UI thread the codes the login worker threads post: 257 after the check number
 * download, 258 after a login attempt, 259 when the download failed. The first two close their
 * dialog; then a result is shown, a network error is reported and the screen finishes, or the
 * login is saved and the screen finishes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.music.LoginActivity;

public class LoginActivityHandler extends Handler {
    final LoginActivity activity;

    public LoginActivityHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 257:
            LoginActivity.getCheckNumDialog(activity).dismiss();
            // A missing result or flag means the download or parse gave nothing usable, so the
            // screen closes instead of showing a captcha.
            if (LoginActivity.getCheckNumResult(activity) == null
                    || LoginActivity.getCheckNumResult(activity).flag == null) {
                Toast.makeText(activity, "非常抱歉，网络异常！", Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            }
            activity.setCaptchaImage(LoginActivity.getCheckNumResult(activity).flag);
            break;
        case 258:

            LoginActivity.getLoginDialog(activity).dismiss();
            if (LoginActivity.getLoginResult(activity) == null) {
                Toast.makeText(activity, "非常抱歉，网络异常！", Toast.LENGTH_SHORT).show();
            } else {

                // On failure the server's description is shown, the returned captcha image is set,
                // and the returned session key is stored in the check number result's phone field.
                if (LoginActivity.getLoginResult(activity).status.equals("failure")) {
                    Toast.makeText(activity, LoginActivity.getLoginResult(activity).desc, Toast.LENGTH_SHORT).show();

                    Log.i("devlog", "desc--> " + LoginActivity.getLoginResult(activity).desc);
                    activity.setCaptchaImage(LoginActivity.getLoginResult(activity).imageData);
                    LoginActivity.getCheckNumResult(activity).phone = LoginActivity.getLoginResult(activity).sessionKey;

                } else {
                    activity.saveLoginState();
                    activity.finish();

                }

            }
            break;
        case 259:
            Toast.makeText(activity, "非常抱歉，网络异常！", Toast.LENGTH_SHORT).show();
            activity.finish();
            break;
        }

    }

}
