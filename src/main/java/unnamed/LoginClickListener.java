/*
 * Dialog button handler, created by LyricTouchListener, that starts the login screen from that
 * listener's lyric activity and ignores which button was pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.LoginActivity;

class LoginClickListener implements DialogInterface.OnClickListener {
	
	final LyricTouchListener owner;
	
	LoginClickListener(LyricTouchListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 开始登录
		Intent intent = new Intent(owner.activity, LoginActivity.class);
		owner.activity.startActivity(intent);
	}
}
