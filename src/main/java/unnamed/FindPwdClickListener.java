/*
 * Dialog button listener that ignores which button was pressed and calls
 * FindPwdActivity.startFetchCheckNum with the activity passed to its constructor.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.FindPwdActivity;

public class FindPwdClickListener implements
        android.content.DialogInterface.OnClickListener {
	final FindPwdActivity activity;

    public FindPwdClickListener(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	FindPwdActivity.startFetchCheckNum(this.activity);
    } 
}
