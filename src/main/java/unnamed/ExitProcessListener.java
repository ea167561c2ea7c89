/*
 * Dialog button that ends the whole app at once by killing the current process with its own pid,
 * so no further activity code runs.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.HomePageActivity;

/**
 * 退出进程
 */
public class ExitProcessListener implements DialogInterface.OnClickListener {
	final HomePageActivity activity;
	
	public ExitProcessListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
