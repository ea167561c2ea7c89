/*
 * Signals the question screen once the MediaPlayer finishes preparing, by posting an empty -2
 * message to that screen's handler; onPrepared does nothing else.
 */
package unnamed;

import android.media.MediaPlayer;

import com.iflytek.music.GetMusicQuestionActivity;

class PlayerPreparedListener
		implements
			android.media.MediaPlayer.OnPreparedListener {

	final MusicPlayer player;
	final GetMusicQuestionActivity.MyHandler handler;

	PlayerPreparedListener(MusicPlayer mediaplayer,
			GetMusicQuestionActivity.MyHandler myhandler) {
		player = mediaplayer;
		handler = myhandler;
	}

	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		handler.sendEmptyMessage(-2);
	}

}
