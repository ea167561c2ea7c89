/*
 * Passes a long-pressed row's position to PageListActivity.onItemLongPressed and returns its
 * answer unchanged, which tells the list whether the long press was consumed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.somusic.app.PageListActivity;

public class PageListItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final PageListActivity activity;

	public PageListItemLongClickListener(PageListActivity pageListActivity) {
		activity = pageListActivity;
	}

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        return activity.onItemLongPressed(position);
    }
}
