/*
 * When the binding connects, hands the bound player service to the playlist screen and refreshes
 * its list; clears the reference when the binding drops.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iflytek.somusic.app.player.PlayListActivity;

public class PlaylistServiceConnection implements ServiceConnection {
    final PlayListActivity activity;

    public PlaylistServiceConnection(PlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName paramComponentName,
            IBinder paramIBinder) {
        // The binder must be a PlayerBinder, or this cast throws.
        PlayListActivity.setPlayerService(activity, ((PlayerBinder) paramIBinder).getService());
        PlayListActivity.refreshPlaylist(activity);
    }

    @Override
    public void onServiceDisconnected(ComponentName paramComponentName) {
        PlayListActivity.setPlayerService(activity, null);
    }
}
