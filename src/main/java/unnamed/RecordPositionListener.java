/*
 * Reads recorded audio through the evaluating service on each periodic notification from the
 * recorder; marker events are ignored.
 */
package unnamed;

import android.media.AudioRecord;

import com.iflytek.somusic.app.challenge.EvaluatingService;

public class RecordPositionListener implements AudioRecord.OnRecordPositionUpdateListener {

	final EvaluatingService service;
	
	public RecordPositionListener(EvaluatingService service) {
		this.service = service;
	}
	
	@Override
	public void onMarkerReached(AudioRecord recorder) {
		
	}

	@Override
	public void onPeriodicNotification(AudioRecord recorder) {
		EvaluatingService.readAudio(service);
	}

}
