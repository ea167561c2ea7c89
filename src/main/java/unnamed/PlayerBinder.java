/*
 * Binder handed to clients of the player service; it only returns the service instance given to
 * its constructor.
 */
package unnamed;

import android.os.Binder;

import com.iflytek.somusic.app.player.PlayerService;

public class PlayerBinder extends Binder{

	final PlayerService service;
	public PlayerBinder( PlayerService service ){
		super();
		this.service = service;
	}
	
	public PlayerService getService()
	{
		return service;
	}
	
}
