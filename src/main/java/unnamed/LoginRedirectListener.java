/*
 * Dialog click handler that opens LoginActivity from the activity held by the given handler, then
 * finishes that activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.LoginActivity;

class LoginRedirectListener implements DialogInterface.OnClickListener {
    final FindPwdHandler activity;

    LoginRedirectListener(FindPwdHandler activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(this.activity.activity, LoginActivity.class);
        this.activity.activity.startActivity(intent);
        this.activity.activity.finish();
    }
}
