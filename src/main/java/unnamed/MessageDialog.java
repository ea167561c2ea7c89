/*
 * An alert with a title, a message and one neutral button. Pressing the button or cancelling
 * reports onDismissed to the listener, if one is set.
 */
package unnamed;

import com.iflytek.somusic.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MessageDialog extends AlertDialog implements DialogInterface.OnClickListener {
	private DismissListener listener;

    public MessageDialog(Context context, String title, String message) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(AlertDialog.BUTTON_NEUTRAL, context.getString(R.string.iknow), this);
        setIcon(R.drawable.ic_dialog_warning);
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancel() {
        if (listener != null) {
            listener.onDismissed();
        }
        // The listener hears about the cancel before the dialog itself is cancelled.
        super.cancel();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // On the button path the alert closes itself after this runs, through dismiss rather than
        // cancel, so onDismissed is reported once.
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
