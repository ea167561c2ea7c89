/*
 * Pages the list back by roughly one screen when the button is clicked, and stops at the top.
 */
package unnamed;

import android.view.View;

import com.iflytek.somusic.app.PageListActivity;

public class PageListScrollUpListener implements View.OnClickListener {
	final PageListActivity activity;

	public PageListScrollUpListener(PageListActivity pageListActivity) {
		activity = pageListActivity;
	}

    @Override
    public void onClick(View view) {
        int first;
        int size;
        first = PageListActivity.getListView(activity).getFirstVisiblePosition() - 1;
        // size is the visible span minus one; e.g. rows 20 to 27 visible gives first 19, size 7,
        // and a selection of 12.
        size = PageListActivity.getListView(activity).getLastVisiblePosition() - PageListActivity.getListView(activity).getFirstVisiblePosition();
        // Near the top the difference goes negative, e.g. rows 3 to 10 give 2 - 7 = -5, so row 0
        // is selected instead.
        if((first - size) >= 0)
            PageListActivity.getListView(activity).setSelection(first - size);
        else
            PageListActivity.getListView(activity).setSelection(0);
    }
}
