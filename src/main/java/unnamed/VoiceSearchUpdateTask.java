/*
 * Timer task that calls tickProgress on the voice search activity each time the timer fires it.
 */
package unnamed;

import com.iflytek.somusic.app.search.voicesearch.VoiceSearchActivity;

import java.util.TimerTask;

public class VoiceSearchUpdateTask extends TimerTask{

	final VoiceSearchActivity activity;
	
	public VoiceSearchUpdateTask( VoiceSearchActivity activity ){
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		VoiceSearchActivity.tickProgress( activity );
	}

}
