/*
 * Click handler for the play/pause button: it toggles playback through the activity's player
 * service and skips the call while no service is bound.
 */
package unnamed;

import android.view.View;

import com.iflytek.somusic.app.player.PlayerActivity;

public class PlayPauseClickListener implements View.OnClickListener{

	final PlayerActivity activity;
	
	public PlayPauseClickListener( PlayerActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if( PlayerActivity.getPlayerService( activity ) != null )
		{
			PlayerActivity.getPlayerService( activity ).playOrPause();
		}
	}

}
