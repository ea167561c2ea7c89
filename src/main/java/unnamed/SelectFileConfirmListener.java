/*
 * Confirms the directory picker's choice. The current path is read twice, once to store on the
 * application object and once to append to the success text.
 */
package unnamed;

import com.iflytek.somusic.R;
import android.view.View;

import com.iflytek.somusic.app.SelectFilePathActivity;

public class SelectFileConfirmListener implements View.OnClickListener {

	final SelectFilePathActivity activity;

	public SelectFileConfirmListener(SelectFilePathActivity selectFilePathActivity) {
		activity = selectFilePathActivity;
	}

	public void onClick(View v) {
        // Stores the chosen directory, shows it in a toast, and closes the screen.
        SoMusicApp.getInstance().setSavePath(SelectFilePathActivity.getCurrentPath(activity));
        ToastUtils.show(activity, activity.getString(R.string.toast_set_path_success)+SelectFilePathActivity.getCurrentPath(activity));
        // finish comes last, after the activity has already served as the toast's context.
        activity.finish();
    }
}
