/*
 * Dialog button handler that opens the login screen from the score chart activity. The which
 * argument is ignored, so every button bound to it does the same.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.LoginActivity;
import com.iflytek.somusic.app.challenge.SongScoreChartActivity;

public class ChartLoginClickListener implements DialogInterface.OnClickListener {
	
	final SongScoreChartActivity activity;
	
	public ChartLoginClickListener(SongScoreChartActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 开始登录
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}
}
