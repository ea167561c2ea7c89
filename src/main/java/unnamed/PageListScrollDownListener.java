/*
 * Pages the list forward when the button is clicked, by selecting the row just past the last
 * visible one.
 */
package unnamed;

import android.view.View;

import com.iflytek.somusic.app.PageListActivity;

public class PageListScrollDownListener implements View.OnClickListener {
	final PageListActivity activity;

	public PageListScrollDownListener(PageListActivity pageListActivity) {
		activity = pageListActivity;
	}

    @Override
    public void onClick(View view) {
        int index;
        // Example: rows 0 to 9 visible gives index 10, so row 10 becomes the new selection.
        index = PageListActivity.getListView(activity).getLastVisiblePosition() + 1;
        PageListActivity.getListView(activity).setSelection(index);
    }
}
