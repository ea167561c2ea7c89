/*
 * Handles each message, whatever its contents, by calling AdboardView's stepScrollOf and then
 * scheduleScrollOf for the board it was built with.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.iflytek.somusic.control.AdboardView;

public class AdboardHandler extends Handler {
    final AdboardView adboard;

    public AdboardHandler(AdboardView adboardView) {
        adboard = adboardView;
    }

    @Override
    public void handleMessage(Message message) {
        AdboardView.stepScrollOf(adboard);
        AdboardView.scheduleScrollOf(adboard);
    }
}
