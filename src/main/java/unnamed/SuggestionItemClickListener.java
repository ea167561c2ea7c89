/*
 * Item click handler for the suggestion list: the clicked position indexes the activity's
 * right-side item list, and that string is searched.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.somusic.app.search.textsearch.TextSearchActivity;

public class SuggestionItemClickListener implements AdapterView.OnItemClickListener{

	final TextSearchActivity activity;
	
	public SuggestionItemClickListener( TextSearchActivity activity )
	{
		this.activity = activity;
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Out-of-range positions are ignored; for example, a click at position 5 does nothing when
		// the list now holds 5 items.
		if( position >= 0 &&  position < TextSearchActivity.getRightItems(activity).size() )
		{
			TextSearchActivity.performSearch( activity, (String)TextSearchActivity.getRightItems(activity).get(position) );
		}
	}	

}
