/*
 * Builds a non-cancelable ProgressDialog for the given id: 0 uses one string resource as the
 * message, 1 uses the authenticating message, and any other id returns null.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import com.iflytek.somusic.R;

public class ProgressDialogFactory {
    private static Dialog createProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(2131362032));
        // Non-cancelable, so the back key cannot close it and the code must dismiss it.
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * Callers must handle null for any id other than 0 and 1.
     */
    public static Dialog createDialog(Context context, int i) {
        Dialog dialog = null;
        switch (i) {
            case 0:
                dialog = createProgressDialog(context);
                break;
            case 1:
                dialog = createSecondaryProgressDialog(context);
                break;
        }
        return dialog;
    }

    private static Dialog createSecondaryProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.authenticating_message));
        progressDialog.setCancelable(false);
        return progressDialog;
    }
}
