/*
 * Dialog choice handler that maps the chosen index to a play mode and applies it to the player
 * service. It then posts message 0 to the activity's handler after 100 ms.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.somusic.app.player.PlayerActivity;

public class PlayModeDialogListener implements DialogInterface.OnClickListener{

	final PlayerActivity activity;
	final PlayMode mode;
	
	public PlayModeDialogListener( PlayerActivity activity, PlayMode mode ){
		this.activity = activity;
		this.mode = mode;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		PlayMode pm = mode;
		// Index 0 is cycle, 1 is random and 2 is single; any other index keeps the mode given to
		// the constructor.
		switch (which) {
		case 0:
			pm = PlayMode.CYCLE;
			break;
		case 1: 
			pm = PlayMode.RANDOM;
			break;
		case 2: 
			pm = PlayMode.SINGLE;
			break;
		}

		PlayerActivity.getPlayerService( activity ).setPlayMode( pm );

		PlayerActivity.getHandler(activity).sendEmptyMessageDelayed( 0, 100 );
	}

}
