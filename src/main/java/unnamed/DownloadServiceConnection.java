package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iflytek.somusic.app.download.DownloadMgrActivity;

public class DownloadServiceConnection implements ServiceConnection {
	
	final DownloadMgrActivity activity;
	
	public DownloadServiceConnection(DownloadMgrActivity activity) {
		this.activity = activity;
	}

	/**
	 * The cast is valid only for a same-process binding whose binder is a DownloadBinder.
	 */
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		// This is called when the connection with the service has been
		// established, giving us the service object we can use to
		// interact with the service.  Because we have bound to a explicit
		// service that we know is running in our own process, we can
		// cast its IBinder to a concrete class and directly access it.
		DownloadMgrActivity.setService(activity, ((DownloadBinder)service).getService());	
		// The refresh runs after setService, so it can use the bound service.
		DownloadMgrActivity.refreshFromIntent(activity);
	}

	/**
	 * After a crash the service is set to null, so later users must expect null.
	 */
	@Override
	public void onServiceDisconnected(ComponentName className) {
		// This is called when the connection with the service has been
		// unexpectedly disconnected -- that is, its process crashed.
		DownloadMgrActivity.setService(activity, null);
	}

}
