/*
 * Login worker: downloads the login response to a fixed file, updates the activity's login result
 * from it, then posts 258 whether or not the download succeeded.
 */
package unnamed;

import com.iflytek.music.LoginActivity;

/**
 * 登陆Activity的登录线程
 */

public class LoginResultThread extends Thread {
    final LoginActivity activity;

    public LoginResultThread(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        activity.downloadFile(LoginActivity.getLoginUrl(activity), "sdcard/loginresult.xml");
        activity.updateLoginResult();
        LoginActivity.getHandler(activity).sendEmptyMessage(258);
    }

}
