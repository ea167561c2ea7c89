/*
 * Click handler for the previous button: it asks the activity's player service to play the
 * previous track and does nothing while no service is bound.
 */
package unnamed;

import android.view.View;

import com.iflytek.somusic.app.player.PlayerActivity;

public class PreviousClickListener implements View.OnClickListener{
	
	final PlayerActivity activity;
	
	public PreviousClickListener( PlayerActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if( PlayerActivity.getPlayerService( activity ) != null )
		{
			PlayerActivity.getPlayerService( activity ).playPrevious();
		}
	}

}
