/*
 * Dialog button handler that opens the registration screen from the score chart activity. The
 * which argument is ignored, so every button bound to it behaves alike.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.RegisterActivity;
import com.iflytek.somusic.app.challenge.SongScoreChartActivity;

public class ChartRegisterClickListener implements DialogInterface.OnClickListener {
	
	final SongScoreChartActivity activity;
	
	public ChartRegisterClickListener(SongScoreChartActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 开始注册
		Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivity(intent);
	}
}
