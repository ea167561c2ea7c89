/*
 * Dialog button on the question screen that opens HomePageActivity and then finishes the question
 * activity, which takes it off the back stack so Back does not return to it.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.GetMusicQuestionActivity;
import com.iflytek.music.HomePageActivity;

public class GoHomeListener implements DialogInterface.OnClickListener {
	final GetMusicQuestionActivity activity;
	
	public GoHomeListener(GetMusicQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, HomePageActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
