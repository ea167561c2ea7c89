/*
 * Runnable that replaces the activity's waitDialog with a new message dialog under a fixed title.
 * The text is captured at construction, so it cannot change after the task is posted.
 */
package unnamed;

import com.iflytek.somusic.app.subjectrecommend.ItemActivity;

/**
 * Shows the given text in waitDialog, built on the activity.
 */
public class ItemActivityTextDialogTask implements Runnable {
    final ItemActivity activity;
    final String text;

    public ItemActivityTextDialogTask(ItemActivity itemActivity, String str) {
        activity = itemActivity;
        text = str;
    }

    @Override
    public void run() {
        activity.waitDialog = new MessageDialog(activity, "栏目查询", text);
        activity.waitDialog.show();
    }
}
