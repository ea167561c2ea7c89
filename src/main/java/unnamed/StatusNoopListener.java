/*
 * Button listener for the -11 dialog of LoginOutStatusHandler; a click does nothing further, and
 * the stored handler is never read.
 */
package unnamed;

import android.content.DialogInterface;

class StatusNoopListener implements android.content.DialogInterface.OnClickListener {

    final LoginOutStatusHandler owner;

    StatusNoopListener(LoginOutStatusHandler loginoutstatushandler) {
        owner = loginoutstatushandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }

}
