package unnamed;

import com.iflytek.somusic.R;
import com.iflytek.somusic.app.ResourceActivity;
import com.iflytek.somusic.http.request.BaseResult;
import com.iflytek.somusic.http.request.querycolorring.QueryColorringResult;

public class ColorringQueryResultTask implements Runnable {

	final ResourceActivity activity;
	final BaseResult result;

	public ColorringQueryResultTask(ResourceActivity resourceActivity, BaseResult r) {
		activity = resourceActivity;
		result = r;
	}

	/**
	 * Creates and shows a dialog, so it must run on the UI thread.
	 */
	public void run() {
            // The result must be a QueryColorringResult. A "failure" status, in any case, means the
            // song has no colour ring; otherwise the reply is shown.
            QueryColorringResult reply = (QueryColorringResult) result;
            String message = "failure".equalsIgnoreCase(reply.getReturnResult()) ? activity.getString(R.string.message_no_resource) : reply.describe();
            ResourceActivity.setAlertDialog(activity, new MessageDialog(activity, ResourceActivity.getResourceRequest(activity).getName(), message));
            ResourceActivity.getAlertDialog(activity).show();
    }
}
