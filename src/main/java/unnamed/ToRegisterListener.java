/*
 * Dialog button listener that opens the registration screen and finishes the game result activity,
 * so backing out of registration does not return to it. The button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.GameResultActivity;
import com.iflytek.music.RegisterActivity;

public class ToRegisterListener implements DialogInterface.OnClickListener {

	final GameResultActivity activity ;
	
	public ToRegisterListener(GameResultActivity activity) {
	
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		Intent intent = new Intent(activity,RegisterActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
