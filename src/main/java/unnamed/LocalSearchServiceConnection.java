/*
 * Service connection that hands the bound player service to the local search activity and sets it
 * back to null on disconnect.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iflytek.somusic.app.search.localsearch.LocalSearchActivity;

public class LocalSearchServiceConnection implements ServiceConnection{

	final LocalSearchActivity activity;
	
	public LocalSearchServiceConnection( LocalSearchActivity activity ){
		this.activity = activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service){
		// The binder is cast to PlayerBinder, so this connection only fits a service whose binder
		// is of that type.
		LocalSearchActivity.setPlayerService( activity, ((PlayerBinder) service).getService() );
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		LocalSearchActivity.setPlayerService( activity, null );
	}

}
