/*
 * Button listener for the -12 dialog of ZhenLingHandler; a click does nothing further, and the
 * activity it stores is never read.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.LoginZhenLingDownloadActivity;

/**
 * 振铃下载Activity的对话框listener
 */

public class ZhenLingNoopListener implements DialogInterface.OnClickListener {
    final LoginZhenLingDownloadActivity activity;

    public ZhenLingNoopListener(LoginZhenLingDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do noop
    }
}
