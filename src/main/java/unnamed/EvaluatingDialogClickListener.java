/*
 * Dialog button handler that releases the evaluating activity's engine, whichever button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.somusic.app.challenge.EvaluatingActivity;

public class EvaluatingDialogClickListener implements DialogInterface.OnClickListener {

	final EvaluatingActivity activity;
	
	public EvaluatingDialogClickListener(EvaluatingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		EvaluatingActivity.releaseEngine(activity);
	}

}
