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
        // Rank page: the second layout and the menu button are shown.
        MarkColumnActivity.setSecondLayoutVisibility(activity, LinearLayout.VISIBLE);
        MarkColumnActivity.setFirstLayoutVisibility(activity, LinearLayout.INVISIBLE);
        MarkColumnActivity.setThirdLayoutVisibility(activity, LinearLayout.INVISIBLE);
        MarkColumnActivity.getMenuButton(activity).setVisibility(LinearLayout.VISIBLE);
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

    @Override
    public void switchToAlternate() {
        // do noop
    }

    @Override
    public void openDetail() {
        // Detail here opens the rank detail.
        MarkColumnActivity.openRankDetail(activity);

    }

}
