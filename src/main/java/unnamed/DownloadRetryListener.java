/*
 * Dialog button listener that restarts the captcha task on the activity held by the given download
 * handler, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

class DownloadRetryListener implements android.content.DialogInterface.OnClickListener {
    final LoginOutDownloadHandler owner;

    DownloadRetryListener(LoginOutDownloadHandler logindownloadhandler) {
        owner = logindownloadhandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        owner.activity.startCaptchaTask();

    }
}
