package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.LoginZhenLingDownloadActivity;

/**
 * 振铃下载Activity的对话框listener
 */

public class ZhenLingFinishListener implements DialogInterface.OnClickListener {

    final LoginZhenLingDownloadActivity activity;

    public ZhenLingFinishListener(LoginZhenLingDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The ring is ordered: any button opens its download address and finishes the screen.
        activity.openDownloadUrl();
        activity.finish();
    }

}
