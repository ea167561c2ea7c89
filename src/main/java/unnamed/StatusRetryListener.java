/*
 * Retry button of LoginOutStatusHandler's -12 dialog: a click restarts the captcha task on the
 * activity that handler holds.
 */
package unnamed;

import android.content.DialogInterface;

class StatusRetryListener implements android.content.DialogInterface.OnClickListener {

    final LoginOutStatusHandler owner;

    StatusRetryListener(LoginOutStatusHandler loginoutstatushandler) {
        owner = loginoutstatushandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        owner.activity.startCaptchaTask();
    }

}
