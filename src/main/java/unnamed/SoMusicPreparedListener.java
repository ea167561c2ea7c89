/*
 * Completes SoMusicPlayer.play: when MediaPlayer finishes asynchronous preparation, this starts
 * output, moves the wrapper to PLAYING and has it notify its listeners.
 */
package unnamed;

import android.media.MediaPlayer;

class SoMusicPreparedListener implements MediaPlayer.OnPreparedListener {
    final SoMusicPlayer owner;
	SoMusicPreparedListener(SoMusicPlayer owner) {
		this.owner = owner;
    }
    /**
     * Playback starts as soon as preparation ends, before listeners hear onPrepared.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
    	this.owner.player.start();
    	// The state is set before notifyPrepared, so listeners that call getState inside
    	// onPrepared see PLAYING.
    	this.owner.setState(PlayerState.PLAYING);
    	this.owner.notifyPrepared();
    }
}
