/*
 * Dialog button handler, created by LyricTouchListener, that starts the registration screen from
 * that listener's lyric activity and ignores which button was pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.RegisterActivity;

class RegisterClickListener implements DialogInterface.OnClickListener {
	
	final LyricTouchListener owner;
	
	RegisterClickListener(LyricTouchListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 开始注册
		Intent intent = new Intent(owner.activity, RegisterActivity.class);
		owner.activity.startActivity(intent);
	}
}
