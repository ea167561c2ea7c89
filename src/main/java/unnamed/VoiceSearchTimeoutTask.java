/*
 * Timer task that calls refreshAnimation on the voice search activity each time the timer fires
 * it.
 */
package unnamed;

import com.iflytek.somusic.app.search.voicesearch.VoiceSearchActivity;

import java.util.TimerTask;

public class VoiceSearchTimeoutTask extends TimerTask{

	final VoiceSearchActivity activity;
	
	public VoiceSearchTimeoutTask( VoiceSearchActivity activity ){
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		VoiceSearchActivity.refreshAnimation( activity );
	}

}
