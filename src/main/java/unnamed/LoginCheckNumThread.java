/*
 * Downloads the check number file to a fixed path on a worker thread, reloads it and posts 257 on
 * success, or posts 259 if the download fails.
 */
package unnamed;

import com.iflytek.music.LoginActivity;

public class LoginCheckNumThread extends Thread {
    final LoginActivity activity;

    public LoginCheckNumThread(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();

        if (activity.downloadFile(LoginActivity.getDeviceId(activity), "sdcard/checknum.xml")) {
            LoginActivity.reloadCheckNum(activity);
            LoginActivity.getHandler(activity).sendEmptyMessage(257);
        } else {
            LoginActivity.getHandler(activity).sendEmptyMessage(259);

        }

    }

}
