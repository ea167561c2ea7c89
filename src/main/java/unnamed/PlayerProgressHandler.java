/*
 * Keeps the player screen's progress refresh going: a message of kind 1 calls the activity's
 * updateProgress and hands its returned value to queueNextUpdate.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.iflytek.somusic.app.player.PlayerActivity;

public class PlayerProgressHandler extends Handler{

	final PlayerActivity activity;
	
	public PlayerProgressHandler( PlayerActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage( Message msg )
	{
		// Only what == 1 is handled: progress is redrawn and the next update is queued with the
		// returned value. Other messages are dropped.
		switch (msg.what) {
		case 1:
			long tmp = PlayerActivity.updateProgress( activity );
			PlayerActivity.queueNextUpdate( activity, tmp );
			break;
		}
	}
	
}
