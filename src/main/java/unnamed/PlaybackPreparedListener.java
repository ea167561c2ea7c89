/*
 * Reacts to the media player becoming prepared by creating the evaluation engine and broadcasting
 * the play-prepared intent through the service.
 */
package unnamed;

import android.content.Intent;
import android.media.MediaPlayer;

import java.io.IOException;

import com.iflytek.somusic.app.challenge.EvaluatingService;

public class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {

	final EvaluatingService service;
	
	public PlaybackPreparedListener(EvaluatingService service) {
		this.service = service;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		// The flag is set before the engine is built, so later onPrepared calls never rebuild it,
		// even if creation threw; the broadcast is still sent after such a failure.
		if(!EvaluatingService.isPrepared(service)) {
			EvaluatingService.setPrepared(service, true);						
			try {
				EvaluatingService.createEngine(service);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Intent playPreparedIntent = new Intent("com.iflytek.singscore.play_prepared");
			EvaluatingService.broadcastFrom(service, playPreparedIntent);
		}
	}

}
