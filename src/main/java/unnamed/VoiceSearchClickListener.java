/*
 * Click handler that forwards every click on its view to the voice search activity's handleToggle,
 * whichever view fired.
 */
package unnamed;

import android.view.View;

import com.iflytek.somusic.app.search.voicesearch.VoiceSearchActivity;

public class VoiceSearchClickListener implements View.OnClickListener{

	final VoiceSearchActivity activity;
	
	public VoiceSearchClickListener( VoiceSearchActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		VoiceSearchActivity.handleToggle( activity );
	}

}
