/*
 * Worker that posts -13 to its LoginOutStatusHandler, which shows a progress dialog, then runs the
 * activity's SMS code fetch on this thread.
 */
package unnamed;

import com.iflytek.music.LoginOutZhenLingDownloadActivity;

public class LoginOutProgressThread extends Thread {
    final LoginOutZhenLingDownloadActivity activity;
    public LoginOutStatusHandler handler;

    public LoginOutProgressThread(LoginOutZhenLingDownloadActivity activity) {
        this.activity = activity;
        handler = new LoginOutStatusHandler(this.activity);
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(-13);
        activity.fetchSmsCode();
    }
}
