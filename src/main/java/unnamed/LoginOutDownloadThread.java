/*
 * Worker that posts 1 to its own LoginOutDownloadHandler, which shows a progress dialog, then runs
 * the activity's SMS code check on this thread.
 */
package unnamed;

import com.iflytek.music.LoginOutZhenLingDownloadActivity;

public class LoginOutDownloadThread extends Thread {
    final LoginOutZhenLingDownloadActivity activity;
    public LoginOutDownloadHandler handler;

    public LoginOutDownloadThread(LoginOutZhenLingDownloadActivity activity) {
        this.activity = activity;
        handler = new LoginOutDownloadHandler(this.activity);
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(1);
        activity.checkSmsCode();
    }
}
