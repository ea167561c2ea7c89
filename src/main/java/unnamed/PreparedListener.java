/*
 * MediaPlayer prepared callback that holds a MusicPlayer reference; onPrepared has an empty body.
 */
package unnamed;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {

    final MusicPlayer owner;

    PreparedListener(MusicPlayer owner) {
        this.owner = owner;
    }

    public void onPrepared(MediaPlayer mp) {
    }
}
