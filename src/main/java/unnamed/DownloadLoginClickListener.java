/*
 * Keeps the download manager activity, which serves both as the Intent's context and as the caller
 * of startActivity; no extras are passed, so the login screen starts without download data.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.LoginActivity;
import com.iflytek.somusic.app.download.DownloadMgrActivity;

/**
 * Dialog button handler that opens the login screen from the download manager activity, whichever
 * button was pressed.
 */
public class DownloadLoginClickListener implements DialogInterface.OnClickListener {
    final DownloadMgrActivity activity;
    public DownloadLoginClickListener (DownloadMgrActivity activity) {
        this.activity = activity;
    }
    public void onClick(DialogInterface dlg, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
