/*
 * Runnable that shows the next animation frame by setting the bitmap from advanceFrame on the
 * activity's animation image view.
 */
package unnamed;

import com.iflytek.somusic.app.search.voicesearch.VoiceSearchActivity;

public class SetVoiceImageTask implements Runnable	{

	final VoiceSearchActivity activity;
	
	public SetVoiceImageTask(VoiceSearchActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run() {
		
		VoiceSearchActivity.getAnimationImageView( activity ).setImageBitmap( VoiceSearchActivity.advanceFrame( activity ) );
	}

}
