/*
 * When playback completes, evaluation is stopped first and then the play-completed intent is
 * broadcast through the service, so receivers see evaluation already stopped.
 */
package unnamed;

import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import com.iflytek.somusic.app.challenge.EvaluatingService;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	final EvaluatingService service;
	
	public PlaybackCompletionListener(EvaluatingService service) {
		this.service = service;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.i("singscore", "OnCompletionListener");
		service.stopEvaluating();
		EvaluatingService.broadcastFrom(service, new Intent("com.iflytek.singscore.play_completed"));
	}

}
