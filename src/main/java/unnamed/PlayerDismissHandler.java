/*
 * Handler that dismisses the player activity's dialog on any message and ignores the message
 * contents. It is bound to the creating thread's looper, so the dismissal runs there.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.iflytek.somusic.app.player.PlayerActivity;

public class PlayerDismissHandler extends Handler{
	
	final PlayerActivity activity;

	public PlayerDismissHandler(PlayerActivity activity ){
		super();
		this.activity = activity;
	}			

	@Override
	public void handleMessage( Message msg )
	{
		PlayerActivity.getDialog( activity ).dismiss();
	}
	
}
