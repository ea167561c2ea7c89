/*
 * Item click handler for the history list: the clicked position indexes the activity's left-side
 * item list, and that string is passed to performSearch.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.somusic.app.search.textsearch.TextSearchActivity;

public class HistoryItemClickListener implements AdapterView.OnItemClickListener{

	final TextSearchActivity activity;
	
	public HistoryItemClickListener( TextSearchActivity activity )
	{
		this.activity = activity;
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions outside the current left list are ignored, so a click that arrives after the
		// list has shrunk does nothing.
		if( position >= 0 &&  position < TextSearchActivity.getLeftItems(activity).size() )
		{
			TextSearchActivity.performSearch( activity, (String)TextSearchActivity.getLeftItems(activity).get(position) );
		}
	}	

}
