/*
 * Dialog button that opens LoginActivity from the home page and keeps the home activity alive; it
 * behaves the same as HomeLoginListener.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.HomePageActivity;
import com.iflytek.music.LoginActivity;

/**
 * 登陆
 */
public class HomeSignInListener implements DialogInterface.OnClickListener {
	final HomePageActivity activity;
	
	public HomeSignInListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}
}
