/*
 * Handler that sets the splash download dialog's text to "please wait" followed by msg.arg1 and a
 * percent sign for every message it receives.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.iflytek.music.SplashActivity;

public class ProgressHandler extends Handler{


	final SplashActivity activity;

	public ProgressHandler(final SplashActivity activity) {
		this.activity=activity;
	}
	
	
	
	@Override
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		// Any message code updates the text; arg1 is shown as the percentage, and it is 0 when the
		// sender did not set it.
		SplashActivity.getDownloadProgressDialog(activity).setMessage("请稍候......" + msg.arg1 + "%");
	}


}
