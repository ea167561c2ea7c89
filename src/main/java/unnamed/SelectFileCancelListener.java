/*
 * Closes the directory picker without storing any path.
 */
package unnamed;

import android.view.View;

import com.iflytek.somusic.app.SelectFilePathActivity;

public class SelectFileCancelListener implements View.OnClickListener {

	final SelectFilePathActivity activity;

	public SelectFileCancelListener(SelectFilePathActivity selectFilePathActivity) {
		activity = selectFilePathActivity;
	}

	public void onClick(View v) {
        activity.finish();
    }
}
