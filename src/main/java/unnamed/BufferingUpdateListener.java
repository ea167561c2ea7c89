/*
 * Forwards a MusicPlayer's buffering progress to the question screen's handler, using the
 * buffering percentage itself as the message code.
 */
package unnamed;

import android.media.MediaPlayer;

import com.iflytek.music.GetMusicQuestionActivity;

class BufferingUpdateListener implements android.media.MediaPlayer.OnBufferingUpdateListener {

    final MusicPlayer owner;
    final GetMusicQuestionActivity.MyHandler handler;

    BufferingUpdateListener(MusicPlayer musicplayer, GetMusicQuestionActivity.MyHandler myhandler) {
        owner = musicplayer;
        handler = myhandler;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int buffer) {
        // Updates are dropped while clicks are disabled on that screen.
        if (GetMusicQuestionActivity.clickEnabled) {
            handler.sendEmptyMessage(buffer);

        }
    }
}
