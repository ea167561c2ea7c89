/*
 * Reports unknown and server-died MediaPlayer errors as codes 8 and 9 and stops the owning player;
 * other codes are ignored.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final SoMusicPlayer owner;
	PlayerErrorListener(SoMusicPlayer owner) {
		this.owner = owner;
    }
	
	@Override
	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		switch(arg1){
			case MediaPlayer.MEDIA_ERROR_UNKNOWN:
				Log.i("somusic", "player error unknown");
				this.owner.notifyError(8);
				this.owner.stop();
				break;
			case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
				Log.i("somusic", "player error died");
				
				// A player whose media server died cannot be reused, so it is released and
				// replaced with a fresh, re-initialised MediaPlayer.
				this.owner.player.release();
				this.owner.player = new MediaPlayer();
				this.owner.initPlayer();
				
				this.owner.notifyError(9);
				this.owner.stop();
				break;
			default:
				break;
		}
		
		// Returning true marks every error as handled, so MediaPlayer does not go on to call the
		// completion listener.
		return true;
	}

}
