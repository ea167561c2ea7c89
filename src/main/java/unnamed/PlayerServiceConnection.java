/*
 * Service connection for the player screen. It stores the bound service on the activity, starts
 * the track passed in the launching intent if there is one, then refreshes the player display; on
 * disconnect it clears the service.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iflytek.somusic.app.player.PlayerActivity;

public class PlayerServiceConnection implements ServiceConnection{

	final PlayerActivity activity;
	public PlayerServiceConnection( PlayerActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		
		//获取service
		PlayerActivity.setPlayerService( activity, ((PlayerBinder) service).getService() );
		
		//Intent中可能带有要播放的MusicItem对象
		final MusicItem musicItem = (MusicItem) activity.getIntent().getSerializableExtra( "musicitem" );
		// Without a "musicitem" extra nothing new starts, but updatePlayerInfo still runs.
		if( musicItem != null && PlayerActivity.getPlayerService( activity ) != null )
		{
			PlayerActivity.getPlayerService( activity ).play( musicItem, true );
		}
		
		PlayerActivity.updatePlayerInfo( activity );
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		PlayerActivity.setPlayerService( activity, null );
	}

}
