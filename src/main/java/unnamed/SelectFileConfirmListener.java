package unnamed;

import android.view.View;

import com.iflytek.somusic.app.SelectFilePathActivity;

public class SelectFileConfirmListener implements View.OnClickListener {

	final SelectFilePathActivity activity;

	public SelectFileConfirmListener(SelectFilePathActivity selectFilePathActivity) {
		activity = selectFilePathActivity;
	}

	public void onClick(View v) {
        // Stores the path text as entered, shows it in a toast, and closes the screen.
        SoMusicApp.getInstance().setSavePath(SelectFilePathActivity.getPathView(activity).getText().toString());
        ToastUtils.show(activity, activity.getString(R.string.toast_set_path_success)+SelectFilePathActivity.getPathView(activity).getText().toString());
        activity.finish();
    }
}
