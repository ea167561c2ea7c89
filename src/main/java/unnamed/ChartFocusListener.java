/*
 * Mirrors focus onto the chart's start button, using the same challenge_down and challenge_nor
 * drawables that ChartTouchListener shows for pressed and released.
 */
package unnamed;

import android.view.View;
import com.iflytek.somusic.R;

import com.iflytek.somusic.app.challenge.SongScoreChartActivity;

public class ChartFocusListener implements View.OnFocusChangeListener {
	
	final SongScoreChartActivity activity;
	
	public ChartFocusListener(SongScoreChartActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if(hasFocus) {
			SongScoreChartActivity.getStartButton(activity).setBackgroundResource(R.drawable.challenge_down);
		} else {
			SongScoreChartActivity.getStartButton(activity).setBackgroundResource(R.drawable.challenge_nor);
		}
	}
}
