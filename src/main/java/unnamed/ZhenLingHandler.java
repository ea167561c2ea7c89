/*
 * Drives the ring download screen's UI from messages. 1 disables the buttons and shows a progress
 * dialog, and 2 dismisses it if showing and re-enables them. 3 and 4 show the failure or confirm
 * dialog and re-enable the buttons, and -12 shows the message's text in a dialog. sendTextMessage
 * posts a code with a String payload, which -12 needs.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.iflytek.music.CustomerDialog;
import com.iflytek.music.LoginZhenLingDownloadActivity;

/**
 * 振铃下载Activity的handler
 */

public class ZhenLingHandler extends Handler {
    /**
     * No constructor sets this field; the activity must be assigned before any message is handled.
     */
    LoginZhenLingDownloadActivity activity;

    public void sendTextMessage(int i, String s) {
        sendMessage(obtainMessage(i, s));
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
        case 1:
            activity.setButtonsEnabled(false);
            LoginZhenLingDownloadActivity.setProgressDialog(activity, ProgressDialog.show(activity, null,
                    activity.getString(2131361805)));
            break;
        case 2:
            if (LoginZhenLingDownloadActivity.getProgressDialog(activity) != null
                    && LoginZhenLingDownloadActivity.getProgressDialog(activity).isShowing()) {
                LoginZhenLingDownloadActivity.getProgressDialog(activity).dismiss();// 关闭ProgressDialog
            }

            activity.setButtonsEnabled(true);
            break;
        case 3:
            // Dialogs are skipped while the page is not visible, but the buttons are re-enabled
            // either way.
            if (LoginZhenLingDownloadActivity.isPageVisible(activity)) {
                activity.showFailDialog();
            }
            activity.setButtonsEnabled(true);
            break;

        case 4:
            if (LoginZhenLingDownloadActivity.isPageVisible(activity)) {

                activity.showConfirmDialog();
            }
            activity.setButtonsEnabled(true);
            break;
        case -12:
            if (LoginZhenLingDownloadActivity.isPageVisible(activity)) {

                // msg.obj must not be null here, since its toString supplies the dialog text.
                CustomerDialog.createDialog(activity, activity.getString(2131361819), msg.obj.toString(), false, null,
                        null, activity.getString(2131361814), null, new ZhenLingNoopListener(activity));
            }

            break;
        }
    }
}
