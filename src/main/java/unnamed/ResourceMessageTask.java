/*
 * Shows a message dialog with a fixed title and the given text in the owning ResourceActivity,
 * storing it first as the activity's alert dialog.
 */
package unnamed;

import com.iflytek.somusic.app.ResourceActivity;

public class ResourceMessageTask implements Runnable {
	final ResourceActivity activity;
	final String text;

	public ResourceMessageTask(ResourceActivity resourceActivity, String string) {
		activity = resourceActivity;
		text = string;
	}

    @Override
    public void run() {
        ResourceActivity.setAlertDialog(activity, new MessageDialog(activity, "查询炫铃", text));
        ResourceActivity.getAlertDialog(activity).show();
    }
}
