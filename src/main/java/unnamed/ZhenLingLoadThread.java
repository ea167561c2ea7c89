package unnamed;

import com.iflytek.music.LoginZhenLingDownloadActivity;

public class ZhenLingLoadThread extends Thread {
    public ZhenLingHandler handler;
    LoginZhenLingDownloadActivity activity;

    /**
     * Made on the UI thread, so the handler posts to its looper.
     */
    public ZhenLingLoadThread(LoginZhenLingDownloadActivity activity) {
        this.activity = activity;
        handler = new ZhenLingHandler();
        handler.activity = activity;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(1);
        activity.sendOrder();
    }
}
