/*
 * Exit-game dialog button: pauses the shared SplashActivity player if there is one, then finishes
 * the question activity it reaches through the handler.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.GetMusicQuestionActivity.MyHandler;
import com.iflytek.music.SplashActivity;

/**
 * 退出游戏对话框事件
 */
public class ExitDialogListener implements DialogInterface.OnClickListener {
	final MyHandler handler;
	
	public ExitDialogListener(MyHandler handler) {
		this.handler = handler;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// The null check lets exit work even when no splash player was ever created.
		if (SplashActivity.player != null) {
			SplashActivity.player.pause();
		}
		handler.activity.finish();
	}
}
