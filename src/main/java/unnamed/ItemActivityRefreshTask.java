/*
 * Runnable wrapping ItemActivity.refreshAdapter so the call can be posted or scheduled like any
 * other task.
 */
package unnamed;

import com.iflytek.somusic.app.subjectrecommend.ItemActivity;

public class ItemActivityRefreshTask implements Runnable {
    final ItemActivity activity;

    public ItemActivityRefreshTask(ItemActivity itemActivity) {
        activity = itemActivity;
    }

    @Override
    public void run() {
        activity.refreshAdapter();
    }
}
