/*
 * Holds the download manager activity as both the Intent's source context and the caller of
 * startActivity. which is never read, and no extras are passed, so registration starts fresh.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.RegisterActivity;
import com.iflytek.somusic.app.download.DownloadMgrActivity;

/**
 * Dialog button handler that opens the registration screen from the download manager activity,
 * whichever button was pressed.
 */
public class DownloadRegisterClickListener implements DialogInterface.OnClickListener {
    final DownloadMgrActivity activity;
    public DownloadRegisterClickListener (DownloadMgrActivity activity) {
        this.activity = activity;
    }
    public void onClick(DialogInterface dlg, int which) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }
}
