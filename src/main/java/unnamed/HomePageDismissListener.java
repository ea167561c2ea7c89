package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.HomePageActivity;

/**
 * 首页主界面handler的对话框listener
 */

public class HomePageDismissListener implements DialogInterface.OnClickListener {

    final HomePageActivity.MyHandler handler;

    public HomePageDismissListener(HomePageActivity.MyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the loading dialog only if it exists and is still showing, then downloads the
        // award picture again.
        if (HomePageActivity.getLoadingDialog(handler.activity) != null
                && HomePageActivity.getLoadingDialog(handler.activity).isShowing()) {
            HomePageActivity.getLoadingDialog(handler.activity).dismiss();
        }
        HomePageActivity.downloadAward(handler.activity, HomePageActivity.getDownloadUrl(handler.activity));

    }

}
