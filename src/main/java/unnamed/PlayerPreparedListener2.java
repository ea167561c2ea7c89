package unnamed;

import android.media.MediaPlayer;

class PlayerPreparedListener2 implements MediaPlayer.OnPreparedListener {
    final MusicPlayer2 owner;
	PlayerPreparedListener2(MusicPlayer2 owner) {
		this.owner = owner;
    }
    /**
     * Playback starts as soon as preparation ends, before listeners hear onPrepared.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
    	this.owner.player.start();
    	this.owner.setState(PlayerState.PLAYING);
    	this.owner.notifyPrepared();
    }
}
