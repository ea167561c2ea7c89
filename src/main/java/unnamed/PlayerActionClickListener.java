/*
 * Click handler that forwards any click on its view to the player activity's handleActionClick,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.iflytek.somusic.app.player.PlayerActivity;

public class PlayerActionClickListener implements View.OnClickListener{
	
	final PlayerActivity activity;
	
	public PlayerActionClickListener( PlayerActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PlayerActivity.handleActionClick( activity );
	}

}
