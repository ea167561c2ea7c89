package unnamed;

import android.widget.LinearLayout;

import com.iflytek.music.MarkColumnActivity;

/**
 * 第一页的状态：只显示第一个布局
 */

public class MarkColumnStateFirst implements MarkColumnState {
    final MarkColumnActivity activity;

    public MarkColumnStateFirst(MarkColumnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showLayout() {
        // First page: only the first layout is visible, and the menu button is hidden.
        MarkColumnActivity.setFirstLayoutVisibility(activity, LinearLayout.VISIBLE);
        MarkColumnActivity.setSecondLayoutVisibility(activity, LinearLayout.INVISIBLE);
        MarkColumnActivity.setThirdLayoutVisibility(activity, LinearLayout.INVISIBLE);
        MarkColumnActivity.getMenuButton(activity).setVisibility(LinearLayout.INVISIBLE);
    }

    @Override
    public void switchToList() {
        // A successful cached rank result is reused. Otherwise a new rank load starts.
        if ((MarkColumnActivity.getRankResult(activity) != null) && MarkColumnActivity.getRankResult(activity).isSuccess()) {
            // 我的排行榜
            MarkColumnActivity.setState(activity, MarkColumnActivity.getRankState(activity));
            MarkColumnActivity.getStateController(activity).update();
        } else {
            MarkColumnActivity.loadRank(activity);
        }

    }

    /**
     * This page has no alternate or detail view.
     */
    @Override
    public void switchToAlternate() {
        // do noop
    }

    @Override
    public void openDetail() {
        // do noop

    }

}
