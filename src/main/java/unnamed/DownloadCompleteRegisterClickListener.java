/*
 * Dialog button handler that starts RegisterActivity from the download-complete context menu
 * activity; which is not read, so any button opens registration.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.DownloadCompleteContextMenuActivity;
import com.iflytek.music.RegisterActivity;

public class DownloadCompleteRegisterClickListener implements DialogInterface.OnClickListener {
    final DownloadCompleteContextMenuActivity activity;

    public DownloadCompleteRegisterClickListener( DownloadCompleteContextMenuActivity activity){
        this.activity =  activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No extras are passed, so the registration screen starts without any download data.
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }
}
