/*
 * Hands a tapped row's position to the owning PageListActivity's onItemSelected; the row view and
 * id are dropped, so the activity must resolve the item from the position alone.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.somusic.app.PageListActivity;

public class PageListItemClickListener implements AdapterView.OnItemClickListener {
	final PageListActivity activity;

	public PageListItemClickListener(PageListActivity pageListActivity) {
		activity = pageListActivity;
	}

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onItemSelected(position);
    }
}
