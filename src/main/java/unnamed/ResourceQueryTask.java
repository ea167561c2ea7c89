/*
 * Reports a failed resource query: builds a message dialog with a fixed title and the
 * query-failure string, stores it as the activity's alert dialog, then shows it.
 */
package unnamed;

import com.iflytek.somusic.R;
import com.iflytek.somusic.app.ResourceActivity;

public class ResourceQueryTask implements Runnable {

	final ResourceActivity activity;

	public ResourceQueryTask(ResourceActivity resourceActivity) {
		activity = resourceActivity;
	}

	public void run() {
        ResourceActivity.setAlertDialog(activity, new MessageDialog(activity, "查询资源", activity.getString(R.string.message_query_failure)));
        ResourceActivity.getAlertDialog(activity).show();
    }
}
