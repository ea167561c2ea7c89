/*
 * Key listener for the search box that runs a search on Enter or D-pad center, using the trimmed
 * box text.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.iflytek.somusic.app.search.textsearch.TextSearchActivity;

public class SearchKeyListener implements View.OnKeyListener{

	final TextSearchActivity activity;
	
	public SearchKeyListener( TextSearchActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
	{
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// Only the key-down event searches and is consumed. The matching key-up and all other
			// keys return false, so the view handles them as usual.
			if( keyEvent.getAction() == KeyEvent.ACTION_DOWN )
			{
				String key = TextSearchActivity.getSearchEditText(activity).getText().toString().trim();
				TextSearchActivity.performSearch( activity, key );
				return true;
			}
		}

		return false;
	}

}
