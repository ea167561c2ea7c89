/*
 * Dialog button handler that finishes the activity held by the handler; the button index is
 * ignored, so every button closes it.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.AwardIntroduceActivity;

public class AwardExitListener implements DialogInterface.OnClickListener{

	final AwardIntroduceActivity.MyHandler handler;
	
	public AwardExitListener( AwardIntroduceActivity.MyHandler handler ){
		this.handler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.finish();
	}

}
