/*
 * Runnable that advances the activity's progress bar by 10; ProgressBar clamps the result at its
 * maximum.
 */
package unnamed;

import com.iflytek.somusic.app.search.voicesearch.VoiceSearchActivity;

public class VoiceProgressRunnable implements Runnable{
	
	final VoiceSearchActivity activity;
	
	public VoiceProgressRunnable( VoiceSearchActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		VoiceSearchActivity.getProgressBar(activity).incrementProgressBy( 10 );
	}
}
