/*
 * Forwards MediaPlayer buffering updates to the owning SoMusicPlayer, which passes them on to its
 * listeners. initPlayer installs one of these for each MediaPlayer.
 */
package unnamed;

import android.media.MediaPlayer;

class SoMusicBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final SoMusicPlayer owner;
	SoMusicBufferingListener(SoMusicPlayer owner) {
		this.owner = owner;
    }
	
	/**
	 * arg1 is the buffered percentage, forwarded unchanged.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int arg1) {
		this.owner.notifyBuffering(arg1);
	}

}
