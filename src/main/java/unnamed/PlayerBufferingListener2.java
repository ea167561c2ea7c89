package unnamed;

import android.media.MediaPlayer;

class PlayerBufferingListener2 implements MediaPlayer.OnBufferingUpdateListener {
    final MusicPlayer2 owner;
	PlayerBufferingListener2(MusicPlayer2 owner) {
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
