/*
 * Bridges MarkColumnListener to one MarkColumnActivity, passing that activity to the screen's
 * static unsubscribe helper when the listener is confirmed.
 */
package unnamed;

import com.iflytek.music.MarkColumnActivity;

public class MarkColumnCallback implements MarkColumnListener {
    final MarkColumnActivity activity;

    public MarkColumnCallback(MarkColumnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Confirming unsubscribes; cancel does nothing.
        MarkColumnActivity.runUnsubscribe(activity);
    }

    @Override
    public void onCancel() {
        // do noop
    }

}
