/*
 * Click handler that shows or hides the player's volume panel, first syncing the panel to the
 * system's current music-stream volume.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.iflytek.somusic.app.player.PlayerActivity;

public class VolumeToggleClickListener implements View.OnClickListener{

	final PlayerActivity activity;
	
	public VolumeToggleClickListener( PlayerActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		//在toggle之前先同步数据
		AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// The level is read before the visibility check, so a panel opened after hardware volume
		// key presses shows the actual level, not an old one.
		int currentVolume = am.getStreamVolume( AudioManager.STREAM_MUSIC );
		PlayerActivity.getVolumePanel( activity ).setLevel( currentVolume );
		
		// The panel's current visibility, not a stored flag, decides the branch, so a panel hidden
		// by its own auto-hide opens on the next click.
		if( PlayerActivity.getVolumePanel( activity ).getVisibility() == View.VISIBLE )                   
		{
			PlayerActivity.getVolumePanel( activity ).setVisibility( View.GONE );
		} 
		else
        {
        	// Only the showing branch starts the 2 s hide timer. Hiding just removes the panel from layout.
        	PlayerActivity.getVolumePanel( activity ).setVisibility( View.VISIBLE );
        	PlayerActivity.getVolumePanel( activity ).startAutoHide();
        }		
	}

}
