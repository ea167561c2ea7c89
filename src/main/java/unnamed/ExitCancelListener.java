/*
 * Dialog click listener for the home page whose onClick body is empty, so pressing its button runs
 * none of this class's code.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.HomePageActivity;

public class ExitCancelListener implements DialogInterface.OnClickListener {
	final HomePageActivity activity;
	
	public ExitCancelListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	/** 
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
