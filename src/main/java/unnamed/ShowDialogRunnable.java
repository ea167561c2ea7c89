/*
 * Creates the dialog from the builder, stores it on the activity, then shows it.
 */
package unnamed;

import android.app.AlertDialog;

import com.iflytek.somusic.app.challenge.EvaluatingActivity;

public class ShowDialogRunnable implements Runnable {

	final EvaluatingActivity activity;
	final AlertDialog.Builder builder;
	
	public ShowDialogRunnable(EvaluatingActivity activity, AlertDialog.Builder builder) {
		this.activity = activity;
		this.builder = builder;
	}
	
	@Override
	public void run() {
		EvaluatingActivity.setAlertDialog(activity, builder.create());
		// The Back listener is attached before show, so Back releases the engine from the first
		// display on.
		EvaluatingActivity.getAlertDialog(activity).setOnKeyListener(new BackKeyListener(ShowDialogRunnable.this));
		EvaluatingActivity.getAlertDialog(activity).show();
	}

}
