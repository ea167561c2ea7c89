package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.iflytek.somusic.control.BubbleControl;

/**
 * Any message hides the bubble and removes it from layout; the message contents are ignored.
 */
public class BubbleHideHandler extends Handler {
    final BubbleControl control;

    public BubbleHideHandler(BubbleControl bubbleControl) {
        control = bubbleControl;
    }

    @Override
    public void handleMessage(Message message) {
        control.setVisibility(View.GONE);
    }
}
