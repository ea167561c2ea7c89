/*
 * Declines every MediaPlayer info event by returning false, so none is treated as handled.
 */
package unnamed;

import android.media.MediaPlayer;

class PlayerInfoListener implements MediaPlayer.OnInfoListener {

    final SoMusicPlayer owner;
	PlayerInfoListener(SoMusicPlayer owner) {
		this.owner = owner;
    }
	
	@Override
	public boolean onInfo(MediaPlayer arg0, int arg1, int arg2) {
		return false;
	}

}
