/*
 * Reacts to APN content changes by working out the network mode from the preferred APN and storing
 * it on the application instance. Its ApnManager is built once, so the carrier data comes from
 * construction time.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

/**
 * APN数据库观察者
 *
 */
public class ApnObserver extends ContentObserver {

    private ApnManager apnManager;

    public ApnObserver(Context context, Handler handler) {
        super(handler);
        apnManager = new ApnManager(context);
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        DebugLog.log("APN changed !!");
        SoMusicApp.getInstance().setNetworkMode(apnManager.getApnType());
        super.onChange(selfChange);
    }

}
