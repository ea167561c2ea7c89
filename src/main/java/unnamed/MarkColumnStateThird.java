/*
 * Ranking state of the mark column screen: showLayout shows only the rank list and openDetail
 * fills it. switchToAlternate leaves it, and switchToList does nothing.
 */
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
        MarkColumnActivity.changeInfoVisibility(activity, LinearLayout.INVISIBLE);
        MarkColumnActivity.changeActionButtonsVisibility(activity, LinearLayout.INVISIBLE);
        // Ranking page: only the rank list is visible, and the avatar is hidden.
        MarkColumnActivity.changeRankListVisibility(activity, LinearLayout.VISIBLE);
        MarkColumnActivity.getAvatarView(activity).setVisibility(LinearLayout.INVISIBLE);
    }

    @Override
    public void switchToList() {
        // do noop
    }

    @Override
    public void switchToAlternate() {
        // When AppState.active is false, the guest state is shown directly with no network load.
        if (!AppState.active) {
            MarkColumnActivity.setCurrentState(activity, MarkColumnActivity.getGuestState(activity));
            MarkColumnActivity.getCurrentState(activity).showLayout();

        } else {
            // Otherwise the subscribed state is reused if successful points are cached; a missing
            // or failed result makes the activity load the points instead, leaving this layout up
            // meanwhile.
            if ((MarkColumnActivity.getIndividualPoints(activity) != null)
                    && MarkColumnActivity.getIndividualPoints(activity).isSuccess()) {
                MarkColumnActivity.setCurrentState(activity, MarkColumnActivity.getSubscribedState(activity));
                MarkColumnActivity.getCurrentState(activity).showLayout();
            } else {
                MarkColumnActivity.startLoadIndividualPoints(activity);
            }
        }
    }

    @Override
    public void openDetail() {
        // Fills in the rank list.
        MarkColumnActivity.updateRankList(activity);

    }

}
