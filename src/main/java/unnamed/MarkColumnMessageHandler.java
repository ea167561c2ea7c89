/*
 * Runs the mark column screen's UI updates on the looper it was built on, for the load threads
 * that post to it. Each request method packs a code, and where needed an object, into a message.
 * handleMessage maps -6 to an alert dialog, 0 to starting the progress display and 1 to switching
 * to the posted state. It maps 2 to an error dialog with the posted text and 3 to a long toast.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.iflytek.music.CustomerDialog;
import com.iflytek.music.MarkColumnActivity;

/**
 * MarkColumnActivity 的Handler
 */

public final class MarkColumnMessageHandler extends Handler {
    final MarkColumnActivity activity;
    /**
     * Codes 0 to 3 are compile-time constants, so they can serve as case labels; the alert uses
     * the literal -6 instead.
     */
    private final int codeZero = 0;
    private final int codeOne = 1;
    private final int codeTwo = 2;
    private final int codeThree = 3;
    private Context context;

    MarkColumnMessageHandler(MarkColumnActivity activity, Context context) {

        this.activity = activity;
        this.context = context;

    }

    /**
     * Order: hide loading, set the state, fill its views, then show them.
     */
    private void switchState(MarkColumnState state) {
        activity.hideProgress();
        MarkColumnActivity.setCurrentState(activity, state);
        // openDetail fills the new state's views with loaded data before showLayout makes them
        // visible, and both read the state back from the activity, so it must be stored first.
        MarkColumnActivity.getCurrentState(activity).openDetail();
        MarkColumnActivity.getCurrentState(activity).showLayout();
    }

    /**
     * The current state is shown again after the dialog.
     */
    private void showErrorDialog(String msg) {
        activity.hideProgress();
        // The dialog is built on the context given at construction, which the load threads pass as
        // the activity itself.
        CustomerDialog.createDialog(this.context, null, msg, true, null, null, activity.getString(2131361814), null,
                null);
        MarkColumnActivity.getCurrentState(activity).showLayout();
    }

    private void showAlertDialog() {
        activity.hideProgress();
        CustomerDialog.createDialog(this.activity, activity.getString(2131361811), activity
                .getString(2131361813), true, null, activity
                .getString(2131361814), null, null, null);
    }

    private void refreshRanking() {

        MarkColumnActivity.startProgress(activity);
    }

    void requestAlert() {
        sendEmptyMessage(-6);
    }

    void requestSwitch(MarkColumnState state) {
        sendMessage(obtainMessage(codeOne, state));
    }

    void requestError(String errorMessage) {
        sendMessage(obtainMessage(codeTwo, errorMessage));
    }

    void requestRefresh() {
        sendEmptyMessage(codeZero);
    }

    void requestToast() {
        sendEmptyMessage(codeThree);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case -6:
            showAlertDialog();
            break;
        case codeZero:
            refreshRanking();

            break;
        case codeOne:
            // Code 1 carries a MarkColumnState and code 2 a String, as packed by requestSwitch and
            // requestError; any other payload type would throw ClassCastException here.
            switchState((MarkColumnState) msg.obj);
            break;
        case codeTwo:
            showErrorDialog((String) msg.obj);
            break;
        case codeThree:
            Toast.makeText(this.activity, activity.getString(2131361883), Toast.LENGTH_LONG)
                    .show();
            break;

        }
    }

}
