package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.iflytek.somusic.app.challenge.EvaluatingActivity;
import com.iflytek.somusic.app.challenge.EvaluatingService;

public class EvaluatingServiceConnection implements ServiceConnection {

	final EvaluatingActivity activity;
	
	public EvaluatingServiceConnection(EvaluatingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		// This is called when the connection with the service has been
		// established, giving us the service object we can use to
		// interact with the service.  Because we have bound to a explicit
		// service that we know is running in our own process, we can
		// cast its IBinder to a concrete class and directly access it.
		Log.i("//////////////", "onServiceConnected");
		// This cast holds only for a same-process binding; any other binder throws
		// ClassCastException.
		EvaluatingActivity.setService(((EvaluatingService.LocalServiceBinder)service).getService());
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		// This is called when the connection with the service has been
		// unexpectedly disconnected -- that is, its process crashed.
		Log.e("SingScore", "EvaluatingService error!");
		// The static reference is cleared so callers can null-check it, as PhoneCallListener does.
		EvaluatingActivity.setService(null);
	}

}
