/*
 * Fetches and parses an image code on a worker thread and reports the outcome to the logout screen
 * through a LoginOutZhenLingHandler. The constructor installs that handler on the activity and at
 * once sends 0, which shows a progress dialog. run then stores the parsed fields on the activity
 * and sends 1 on success or 3 otherwise.
 */
package unnamed;

import com.iflytek.entity.ImageCode;
import com.iflytek.music.LoginOutZhenLingDownloadActivity;

public class ImageCodeThread extends Thread {

    final LoginOutZhenLingDownloadActivity activity;
    ImageCode imageCode = null;

    public ImageCodeThread(LoginOutZhenLingDownloadActivity activity) {
        this.activity = activity;
        // The handler is created here, so it posts to the looper of the thread that builds this
        // object, not to the worker.
        LoginOutZhenLingDownloadActivity.setImageTask(this.activity, new LoginOutZhenLingHandler(this.activity));
        LoginOutZhenLingDownloadActivity.getImageTask(this.activity).sendEmptyMessage(0);
    }

    @Override
    public void run() {

        imageCode = XmlParser.parseImageCode(HttpFetcher.fetchText(LoginOutZhenLingDownloadActivity
                .getDeviceId(this.activity)));

        if (imageCode == null) {
            if (LoginOutZhenLingDownloadActivity.getProgressDialog(this.activity) != null
                    && LoginOutZhenLingDownloadActivity.getProgressDialog(this.activity).isShowing()) {
                LoginOutZhenLingDownloadActivity.getProgressDialog(this.activity).dismiss();
            }
            // A null parse puts a string resource into the result code, which message 3 shows as
            // the dialog text.
            LoginOutZhenLingDownloadActivity.setResultCode(activity, this.activity
                    .getString(2131361859));

            LoginOutZhenLingDownloadActivity.getImageTask(this.activity).sendEmptyMessage(3);
        } else {
            LoginOutZhenLingDownloadActivity.setResultCode(activity, imageCode.imageUrl);
            LoginOutZhenLingDownloadActivity.setUstring(activity, imageCode.key);
            // The timestamp field is stored as the captcha code, which message 1 Base64-decodes
            // into the captcha bitmap.
            if (imageCode.code.equals("success")) {
                // 如果查询成功,这个是操作验证码
                LoginOutZhenLingDownloadActivity.setCaptchaCode(activity, imageCode.timestamp);
                LoginOutZhenLingDownloadActivity.getImageTask(this.activity).sendEmptyMessage(1);
            } else {
                LoginOutZhenLingDownloadActivity.getImageTask(this.activity).sendEmptyMessage(3);
            }
        }
    }

}
