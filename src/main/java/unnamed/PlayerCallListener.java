/*
 * Pauses music while a phone call rings or is active and resumes it after hang-up. Each call state
 * change arrives in onCallStateChanged. It updates the service's in-call flag and uses the
 * service's paused-by-call flag, which carries over between events, to decide whether to call
 * switchPlayState.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.iflytek.somusic.app.player.PlayerService;

public class PlayerCallListener extends PhoneStateListener{

	final PlayerService service;
	
	public PlayerCallListener( PlayerService service ){
		super();
		this.service = service;
	}
	
	//接听，响铃，挂断
	@Override
	public void onCallStateChanged(int state, String incomingNumber)
	{
		switch (state) 
		{
		// On hang-up, only playback that a call paused is resumed, and only if the player is still
		// PAUSED or OPENING.
		case TelephonyManager.CALL_STATE_IDLE:
			
			// Cleared before the resume check, so the service already reads as not in a call when
			// playback is switched back on.
			PlayerService.setInCall( service, false );
			
			if( PlayerService.isPausedByCall( service ) 
					&&  ( service.getPlayState() == PlayerState.PAUSED  || service.getPlayState() == PlayerState.OPENING) ) 
			{
				service.switchPlayState( true );
				// Cleared after resuming so that a later idle event cannot resume a second time.
				PlayerService.setPausedByCall( service, false );
			} 
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
		// Ringing and off-hook take the same branch and both mark the service as in a call.
		case TelephonyManager.CALL_STATE_RINGING:
			
			PlayerService.setInCall( service, true );
			
			// Only a playing or opening player is toggled and flagged. A song the user had already
			// paused stays paused after the call.
			if( ( service.getPlayState() == PlayerState.PLAYING  || service.getPlayState() == PlayerState.OPENING) ) 
			{
				service.switchPlayState( true );
				PlayerService.setPausedByCall( service, true );
			}
			break;
        default:
			break;
		}

		// The base listener runs after this class's own handling.
		super.onCallStateChanged(state, incomingNumber);
	}

}
