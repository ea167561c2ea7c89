/*
 * Closes the home page activity held by the handler when any button of the dialog it is attached
 * to is clicked; the button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.HomePageActivity;

/**
 * 首页主界面handler的对话框listener
 */

public class HomePageFinishListener implements DialogInterface.OnClickListener {

    final HomePageActivity.MyHandler handler;

    public HomePageFinishListener(HomePageActivity.MyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.activity.finish();
    }

}
