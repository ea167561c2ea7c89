/*
 * Toggles the evaluating activity's left button: what 0 enables it, what 1 disables it, and any
 * other code leaves it unchanged. It then passes the message on to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.iflytek.somusic.app.challenge.EvaluatingActivity;

public class EvaluatingHandler extends Handler {

	final EvaluatingActivity activity;
	
	public EvaluatingHandler(EvaluatingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			EvaluatingActivity.getLeftButton(activity).setEnabled(true);
			break;
		case 1:
			EvaluatingActivity.getLeftButton(activity).setEnabled(false);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
