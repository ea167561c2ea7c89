/*
 * Click handler for a dialog shown by DownloadCompleteContextMenuActivity: any button, whatever
 * its index, starts LoginActivity from that activity. The dialog itself is neither read nor
 * dismissed here.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.DownloadCompleteContextMenuActivity;
import com.iflytek.music.LoginActivity;

public class DownloadCompleteLoginListener implements DialogInterface.OnClickListener {
    final DownloadCompleteContextMenuActivity activity;

    public DownloadCompleteLoginListener(DownloadCompleteContextMenuActivity downloadCompleteContextMenuActivity) {
        activity = downloadCompleteContextMenuActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
