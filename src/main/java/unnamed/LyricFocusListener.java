/*
 * Focus listener for the lyric activity whose callback has an empty body, so focus changes trigger
 * nothing here.
 */
package unnamed;

import android.view.View;

import com.iflytek.somusic.app.challenge.DisplayLyricActivity;

public class LyricFocusListener implements View.OnFocusChangeListener {

	final DisplayLyricActivity activity;
	
	public LyricFocusListener(DisplayLyricActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
	}

}
