/*
 * Touch handler for the chart's start button. A press shows the challenge_down drawable, and a
 * release restores challenge_nor and then asks the activity to trigger the challenge.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import com.iflytek.somusic.R;

import com.iflytek.somusic.app.challenge.SongScoreChartActivity;

public class ChartTouchListener implements View.OnTouchListener {
	
	final SongScoreChartActivity activity;
	
	public ChartTouchListener(SongScoreChartActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction()) {
		// The down event must be consumed for this view to receive the matching up event.
		case MotionEvent.ACTION_DOWN:
			SongScoreChartActivity.getStartButton(activity).setBackgroundResource(R.drawable.challenge_down);
			return true;
		case MotionEvent.ACTION_UP:
			SongScoreChartActivity.getStartButton(activity).setBackgroundResource(R.drawable.challenge_nor);
			
			// 挑战/排行
			SongScoreChartActivity.triggerChallenge(activity);
			
			return true;
		default:
			break;
		}
		// Other actions are not consumed and leave the background unchanged.
		return false;
	}
	
}
