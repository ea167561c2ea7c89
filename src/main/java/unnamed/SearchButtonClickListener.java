/*
 * Click handler for the search button: it reads the search box text, trims surrounding whitespace
 * and passes it to performSearch, even when the trimmed text is empty.
 */
package unnamed;

import android.view.View;

import com.iflytek.somusic.app.search.textsearch.TextSearchActivity;

public class SearchButtonClickListener implements View.OnClickListener{

	final TextSearchActivity activity;
	
	public SearchButtonClickListener( TextSearchActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		String key = TextSearchActivity.getSearchEditText(activity).getText().toString().trim();
		TextSearchActivity.performSearch( activity, key );
	}

}
