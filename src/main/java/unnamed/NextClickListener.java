/*
 * Click handler for the next button: it asks the activity's player service to play the next track
 * and does nothing while no service is bound.
 */
package unnamed;

import android.view.View;

import com.iflytek.somusic.app.player.PlayerActivity;

public class NextClickListener implements View.OnClickListener{

	final PlayerActivity activity;
	
	public NextClickListener( PlayerActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if( PlayerActivity.getPlayerService( activity ) != null )
		{
			PlayerActivity.getPlayerService( activity ).playNext();
		}
	}

}
