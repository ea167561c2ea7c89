/*
 * Key listener for the login dialog that consumes every key event by returning true, so keys such
 * as Back never reach the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.iflytek.music.LoginActivity;

/**
 * 登陆对话框的按键listener，屏蔽所有按键
 */

public class LoginKeyBlocker implements DialogInterface.OnKeyListener {
    final LoginActivity activity;

    public LoginKeyBlocker(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        return true;
    }
}
