/*
 * Builds a MessageDialog with a fixed title and a resource string, stores it in the activity's
 * waitDialog field and shows it.
 */
package unnamed;

import com.iflytek.somusic.app.subjectrecommend.ItemActivity;

public class ItemActivityDialogTask implements Runnable {
    final ItemActivity activity;

    public ItemActivityDialogTask(ItemActivity itemActivity) {
        activity = itemActivity;
    }

    @Override
    public void run() {
        activity.waitDialog = new MessageDialog(activity, "栏目查询", activity.getString(2131361960));
        activity.waitDialog.show();
    }
}
