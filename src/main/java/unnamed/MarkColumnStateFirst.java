/*
 * Guest state of the mark column screen, one of the MarkColumnState objects the activity switches
 * between. Only switchToList acts here: it shows the ranking state at once if a successful ranking
 * is already loaded, and otherwise starts loading it. switchToAlternate and openDetail do nothing.
 */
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
        // Guest page: only the login and register buttons are visible, and the avatar is hidden.
        MarkColumnActivity.changeActionButtonsVisibility(activity, LinearLayout.VISIBLE);
        MarkColumnActivity.changeInfoVisibility(activity, LinearLayout.INVISIBLE);
        MarkColumnActivity.changeRankListVisibility(activity, LinearLayout.INVISIBLE);
        MarkColumnActivity.getAvatarView(activity).setVisibility(LinearLayout.INVISIBLE);
    }

    @Override
    public void switchToList() {
        if ((MarkColumnActivity.getPointRank(activity) != null) && MarkColumnActivity.getPointRank(activity).isSuccess()) {
            // 我的排行榜
            MarkColumnActivity.setCurrentState(activity, MarkColumnActivity.getLoadingState(activity));
            MarkColumnActivity.getCurrentState(activity).showLayout();
        } else {
            // Without a cached successful ranking, the activity is asked to load one and the
            // current layout stays up for now.
            MarkColumnActivity.startLoadPointRank(activity);
        }

    }

    @Override
    public void switchToAlternate() {
        // do noop
    }

    @Override
    public void openDetail() {
        // do noop

    }

}
