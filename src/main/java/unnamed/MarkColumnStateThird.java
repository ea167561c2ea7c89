package unnamed;

import android.widget.LinearLayout;

import com.iflytek.entity.AppState;
import com.iflytek.music.MarkColumnActivity;

public class MarkColumnStateThird implements MarkColumnState {
    final MarkColumnActivity activity;

    public MarkColumnStateThird(MarkColumnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showLayout() {
        MarkColumnActivity.setSecondLayoutVisibility(activity, LinearLayout.INVISIBLE);
        MarkColumnActivity.setFirstLayoutVisibility(activity, LinearLayout.INVISIBLE);
        // Third page: only the third layout is visible, and the menu button is hidden.
        MarkColumnActivity.setThirdLayoutVisibility(activity, LinearLayout.VISIBLE);
        MarkColumnActivity.getMenuButton(activity).setVisibility(LinearLayout.INVISIBLE);
    }

    /**
     * This page has no list switch.
     */
    @Override
    public void switchToList() {
        // do noop
    }

    @Override
    public void switchToAlternate() {
        // When AppState.active is false, the guest state is shown. Otherwise cached points are
        // used if successful, or points are loaded again.
        if (!AppState.active) {
            MarkColumnActivity.setState(activity, MarkColumnActivity.getGuestState(activity));
            MarkColumnActivity.getStateController(activity).update();

        } else {
            if ((MarkColumnActivity.getPointsResult(activity) != null)
                    && MarkColumnActivity.getPointsResult(activity).isSuccess()) {
                MarkColumnActivity.setState(activity, MarkColumnActivity.getPointsState(activity));
                MarkColumnActivity.getStateController(activity).update();
            } else {
                MarkColumnActivity.loadPoints(activity);
            }
        }
    }

    @Override
    public void openDetail() {
        // Detail here opens the points detail.
        MarkColumnActivity.openPointsDetail(activity);

    }

}
