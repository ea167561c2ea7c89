/*
 * Dialog click listener that finishes the activity held by its LoginOutZhenLingHandler; it is the
 * button of that handler's failure dialog.
 */
package unnamed;

import android.content.DialogInterface;

class LoginOutZhenLingFinishListener implements android.content.DialogInterface.OnClickListener {
    final LoginOutZhenLingHandler owner;

    LoginOutZhenLingFinishListener(LoginOutZhenLingHandler loginoutzhenlinghandler) {
        owner = loginoutzhenlinghandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }

}
