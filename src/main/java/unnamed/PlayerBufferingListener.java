/*
 * Buffering listener for MusicPlayer; onBufferingUpdate receives the buffered percentage and takes
 * no action on it.
 */
package unnamed;

import android.media.MediaPlayer;

class PlayerBufferingListener
		implements
			android.media.MediaPlayer.OnBufferingUpdateListener {

	final MusicPlayer player;

	PlayerBufferingListener(MusicPlayer mediaplayer) {

		player = mediaplayer;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mediaplayer, int i) {
	}

}
