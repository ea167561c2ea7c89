package unnamed;

import com.iflytek.music.MarkColumnActivity;

public class MarkColumnCallback implements MarkColumnListener {
    final MarkColumnActivity activity;

    public MarkColumnCallback(MarkColumnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refreshColumn() {
        // Refresh reloads the whole column; cancel does nothing.
        MarkColumnActivity.reloadColumn(activity);
    }

    @Override
    public void onCancel() {
        // do noop
    }

}
