/*
 * Touch handler that starts a song challenge from the lyric activity on release. When the guest
 * condition below holds, it shows a login-or-register dialog instead, and no challenge starts on
 * that tap.
 */
package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import com.iflytek.somusic.R;

import com.iflytek.entity.AppState;
import com.iflytek.music.CustomerDialog;
import com.iflytek.music.HomePageActivity;
import com.iflytek.somusic.app.challenge.DisplayLyricActivity;
import com.iflytek.somusic.app.challenge.StartChallengeHandler;

public class LyricTouchListener implements View.OnTouchListener {

	final DisplayLyricActivity activity;
	
	public LyricTouchListener(DisplayLyricActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Consuming the down event is what lets this view receive the up event that does the
			// work.
			return true;
		// Guests (AppState.active false) get the login dialog only once loginAttempts reaches 3.
		case MotionEvent.ACTION_UP:					
			//游客
			if(!AppState.active && HomePageActivity.loginAttempts >= 3) {
				Log.e("ChallengeTemplate", "未登录" + HomePageActivity.loginAttempts);	
				// This listener is passed as the owner so the login and register handlers can
				// reach its activity.
				CustomerDialog.createDialog(activity, "", 
						activity.getString(R.string.loginnotice2), 
						true, null, 
						activity.getString(R.string.registerandbecomegeniusnel),
						activity.getString(R.string.loginnout),
						new LoginClickListener(LyricTouchListener.this),
						new RegisterClickListener(LyricTouchListener.this));
								
			} else {
				// A new StartChallengeHandler is made for each tap and given the activity's
				// current song item.
				StartChallengeHandler challengeHandler = new StartChallengeHandler(activity);
				challengeHandler.startChallenge(DisplayLyricActivity.getSongItem(activity));
			}
			return true;
		default:
			break;
		}
		return false;
	}

}
