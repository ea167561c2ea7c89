/*
 * Forwards telephony call-state changes to the download service: ringing and off-hook both count
 * as a call in progress and call onCallStarted, idle calls onCallEnded, and any other state
 * reaches only the superclass.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.iflytek.somusic.app.download.DownloadMgrService;

/**
 * Tells the download service when a call rings or is answered, and when the line is idle again.
 */
public class CallStateListener extends PhoneStateListener {
    final DownloadMgrService service;
    private CallStateListener(DownloadMgrService service) {
        super();
        this.service = service;
    }
    public CallStateListener(DownloadMgrService service, DownloadServiceHandler handler) {
        this(service);
    }
    /**
     * The superclass call runs after the service has been told, for every state.
     */
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                service.onCallStarted();
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                service.onCallEnded();
                break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
