/*
 * Keeps SearchResultActivity's player service in step with the binding: on connect, the binder,
 * which must be a PlayerBinder, gives the service to store, and on disconnect the stored service
 * is set to null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iflytek.somusic.app.SearchResultActivity;

public class SearchServiceConnection implements ServiceConnection {
	final SearchResultActivity activity;

	public SearchServiceConnection(SearchResultActivity searchResultActivity) {
		activity = searchResultActivity;
	}

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        SearchResultActivity.setPlayerService(activity, ((PlayerBinder)binder).getService());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        SearchResultActivity.setPlayerService(activity, null);
    }
}
