package unnamed;

import com.iflytek.music.LoginZhenLingDownloadActivity;

public class ZhenLingLoadThread extends Thread {
    /**
     * Both fields must be set before start, since run uses them directly.
     */
    public ZhenLingHandler handler;
    LoginZhenLingDownloadActivity activity;

    @Override
    public void run() {
        handler.sendEmptyMessage(1);
        activity.fetchZhenLing();
    }
}
