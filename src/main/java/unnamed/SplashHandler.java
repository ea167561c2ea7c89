/*
 * Drives the splash screen from messages handled on the thread that created it: 257 advances the
 * progress bar, 259 reports a configuration failure, 258 checks the base URL, and 261 waits for
 * the init thread before moving to the home page. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.iflytek.music.SplashActivity;

/**
 *
 * 闪屏消息处理类
 *
 */
public class SplashHandler extends Handler {
    final SplashActivity activity;

    public SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 257:
                // Sets progress one past the stored count, so a count of 4 gives 5.
                SplashActivity.getProgressBar(activity).setProgress(1 + SplashActivity.getProgressCount(activity));
                break;

            case 259:
                SplashActivity.onConfigFailed(activity);
                break;

            case 258:
                try {
                    SplashActivity.checkBaseUrl(activity);
                    // attachContext runs only when wifi is not connected. Errors are only printed,
                    // and the splash keeps running.
                    if (!ProxyManager.isWifiConnected()) {
                        SoMusicApp.getInstance().attachContext(activity);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;

            case 261:
                try {
                    // join blocks this handler's thread until the init thread ends, so the home
                    // page starts only after initialisation.
                    SplashActivity.getInitThread(activity).join();
                } catch (InterruptedException interruptedexception) {
                    interruptedexception.printStackTrace();
                }
                SplashActivity.player.getEffectPlayer().setLooping(false);
                activity.startHomePage();
                break;
        }
    }
}
