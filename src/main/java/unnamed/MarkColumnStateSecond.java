/*
 * Subscribed-user state of the mark column screen: openDetail fills in the points before
 * showLayout reveals them. switchToList moves straight to the ranking state when a successful
 * ranking is cached, and otherwise asks the activity to load one. switchToAlternate does nothing.
 */
package unnamed;

import android.widget.LinearLayout;

import com.iflytek.music.MarkColumnActivity;

public class MarkColumnStateSecond implements MarkColumnState {
    final MarkColumnActivity activity;

    public MarkColumnStateSecond(MarkColumnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showLayout() {
        // Own points page: the points and the avatar are shown.
        MarkColumnActivity.changeInfoVisibility(activity, LinearLayout.VISIBLE);
        MarkColumnActivity.changeActionButtonsVisibility(activity, LinearLayout.INVISIBLE);
        MarkColumnActivity.changeRankListVisibility(activity, LinearLayout.INVISIBLE);
        MarkColumnActivity.getAvatarView(activity).setVisibility(LinearLayout.VISIBLE);
    }

    @Override
    public void switchToList() {
        // Both the null check and isSuccess are needed, because a failed ranking result is stored
        // on the activity too and must be loaded again.
        if ((MarkColumnActivity.getPointRank(activity) != null) && MarkColumnActivity.getPointRank(activity).isSuccess()) {
            // 我的排行榜
            MarkColumnActivity.setCurrentState(activity, MarkColumnActivity.getLoadingState(activity));
            MarkColumnActivity.getCurrentState(activity).showLayout();
        } else {
            MarkColumnActivity.startLoadPointRank(activity);
        }

    }

    @Override
    public void switchToAlternate() {
        // do noop
    }

    @Override
    public void openDetail() {
        // Fills in the user's points.
        MarkColumnActivity.updatePointsInfo(activity);

    }

}
