/*
 * Handler that starts playback on any message, but only when the player is READY, no call is in
 * progress and playback was not paused by a call.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.iflytek.somusic.app.player.PlayerService;

public class ServiceReadyHandler extends Handler{
	
	final PlayerService service;
	public ServiceReadyHandler( PlayerService service ){
		super();
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {

		if( service.getPlayState() == PlayerState.READY
    		  &&   !PlayerService.isPausedByCall( service )
    		  &&   !PlayerService.isInCall( service ) )
		{
    		  PlayerService.startPlayback( service );
		}
		
	}	

}
