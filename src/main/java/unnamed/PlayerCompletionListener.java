/*
 * On playback completion, sets the owning player to READY before notifying its listeners, so they
 * already see that state.
 */
package unnamed;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final SoMusicPlayer owner;
	PlayerCompletionListener(SoMusicPlayer owner) {
		this.owner = owner;
    }
	
	@Override
	public void onCompletion(MediaPlayer arg0) {
		this.owner.setState(PlayerState.READY);
		this.owner.notifyCompleted();
	}
}
