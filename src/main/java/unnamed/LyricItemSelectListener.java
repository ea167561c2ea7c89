/*
 * Forwards list selection to the lyric activity: a selected item is highlighted using the list
 * view, the row view and its position, and losing the selection unhighlights the previous row.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.somusic.app.challenge.DisplayLyricActivity;

public class LyricItemSelectListener implements AdapterView.OnItemSelectedListener {

	final DisplayLyricActivity activity;
	
	public LyricItemSelectListener(DisplayLyricActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		DisplayLyricActivity.highlightItem(activity, activity.getListView(), view, position);
							
	}
	
	@Override
	public void onNothingSelected(AdapterView parent) {
		DisplayLyricActivity.unhighlightPrevious(activity, activity.getListView());
	}

}
