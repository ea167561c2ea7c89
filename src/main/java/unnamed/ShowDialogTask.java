/*
 * Runnable that builds a dialog from the given builder, attaches a DialogKeyListener and shows it
 * on whichever thread runs the task.
 */
package unnamed;

import android.app.AlertDialog;

import com.iflytek.music.SplashActivity;

public class ShowDialogTask implements Runnable{


	final SplashActivity activity;
	final AlertDialog.Builder dialogBuilder;
	
	public ShowDialogTask(final SplashActivity activity, final AlertDialog.Builder builder) {
		this.activity=activity;
		this.dialogBuilder=builder;
	}
	
	
	
	@Override
	public void run() {
		
		// create runs here, not in the constructor, so each run makes a new dialog.
		final AlertDialog dialog = dialogBuilder.create();
    	dialog.setOnKeyListener(new DialogKeyListener(this));
    	dialog.show();
	}


}
