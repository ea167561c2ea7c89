/*
 * Keeps ResourceActivity's player service in step with the binding: on connect, the binder, which
 * must be a PlayerBinder, gives the service to store, and on disconnect the stored service is set
 * to null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iflytek.somusic.app.ResourceActivity;

public class ResourceServiceConnection implements ServiceConnection {
	final ResourceActivity activity;

	public ResourceServiceConnection(ResourceActivity resourceActivity) {
		activity = resourceActivity;
	}

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        ResourceActivity.setPlayerService(activity, ((PlayerBinder)binder).getService());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ResourceActivity.setPlayerService(activity, null);
    }
}
