/*
 * Dialog click listener that finishes the home page activity held by the given handler, whatever
 * button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.HomePageActivity;

public class HomePageExitListener implements DialogInterface.OnClickListener {

    final HomePageActivity.MyHandler handler;

    public HomePageExitListener(HomePageActivity.MyHandler handler) {
        this.handler = handler;
    }

    @Override

    public void onClick(DialogInterface dialog, int which) {

        handler.activity.finish();
    }

}
