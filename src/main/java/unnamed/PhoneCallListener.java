/*
 * Tracks phone call state for the evaluating activity. A ringing or active call marks it busy and
 * finishes a playing evaluation; the return to idle clears busy and runs any pending restart.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.iflytek.somusic.app.challenge.EvaluatingActivity;

public class PhoneCallListener extends PhoneStateListener {

	final EvaluatingActivity activity;
	
	public PhoneCallListener(EvaluatingActivity activity, EvaluatingHandler evaluatingHandler) {
		this.activity = activity;
	}
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			EvaluatingActivity.setBusy(activity, false);
			// The engine restarts with the saved song tokens before the pending flag is cleared,
			// and only when a call ends.
			if (EvaluatingActivity.isRestartPending(activity)) {
				EvaluatingActivity.startEngine(activity, EvaluatingActivity.getSongTokens());
				EvaluatingActivity.setRestartPending(activity, false);
			}
			break;
		case TelephonyManager.CALL_STATE_RINGING:
		case TelephonyManager.CALL_STATE_OFFHOOK:
			EvaluatingActivity.setBusy(activity, true);
			// Evaluation finishes only when the service exists and is playing; otherwise the call
			// just marks the activity busy.
			if (EvaluatingActivity.getService() != null && EvaluatingActivity.getService().isPlaying()) {
				activity.finishEvaluation();
			}
			break;
		default:
			break;
		}
		super.onCallStateChanged(state, incomingNumber);
	}
	
}
