/*
 * Handles messages posted to the splash screen: message 257 calls SplashActivity.launchHomePage
 * for the held activity, and every message, handled or not, is then passed to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.iflytek.somusic.app.SplashActivity;

public class SoMusicSplashHandler extends Handler {
	final SplashActivity activity;

	public SoMusicSplashHandler(SplashActivity splashActivity) {
		activity = splashActivity;
	}

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
        // Message 257 leaves the splash screen for home; other codes go only to the default
        // handler.
        case 257:
            SplashActivity.launchHomePage(activity);
            break;

        }
        super.handleMessage(msg);
    }
}
