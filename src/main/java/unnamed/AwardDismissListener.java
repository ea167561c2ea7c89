/*
 * Dialog button handler that closes the activity reached through the given handler, whichever
 * button of the dialog is clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.AwardIntroduceActivity;

public class AwardDismissListener implements DialogInterface.OnClickListener{

	final AwardIntroduceActivity.MyHandler handler;
	
	public AwardDismissListener( AwardIntroduceActivity.MyHandler handler )
	{
		this.handler = handler;
	}
	
	@Override
	public void onClick( DialogInterface dialog, int which) {
		handler.activity.finish();
	}

}
