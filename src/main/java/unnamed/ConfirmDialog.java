/*
 * An alert dialog with confirm and cancel buttons that passes the choice to a TaskCallback:
 * confirm calls openHomePage, while cancel, or cancelling the dialog, calls onCancel. The optional
 * request code is only stored for callers to read back.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import com.iflytek.somusic.R;

public class ConfirmDialog extends AlertDialog implements DialogInterface.OnClickListener {
    private TaskCallback listener;
    private int requestCode;

    public ConfirmDialog(Context context, String str, String str2) {
        super(context);
        setIcon(R.drawable.alert_dialog_icon);
        setTitle(str);
        setMessage(str2);
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE, matched again in
        // onClick.
        setButton(-1, context.getString(R.string.btn_confirm), this);
        setButton(-2, context.getString(R.string.btn_cancel), this);
    }

    public ConfirmDialog(Context context, String str, String str2, int i) {
        super(context);
        requestCode = i;
        setIcon(R.drawable.alert_dialog_icon);
        setTitle(str);
        setMessage(str2);
        setButton(-1, context.getString(R.string.btn_confirm), this);
        setButton(-2, context.getString(R.string.btn_cancel), this);
    }

    @Override
    public void cancel() {
        if (listener != null) {
            listener.onCancel();
        }
        super.cancel();
    }

    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case -2:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case -1:
                if (listener != null) {
                    listener.openHomePage();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Without a listener, both buttons only close the dialog.
     */
    public void setListener(TaskCallback taskCallback) {
        listener = taskCallback;
    }
}
