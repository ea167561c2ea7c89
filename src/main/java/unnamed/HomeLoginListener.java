/*
 * Dialog button that opens LoginActivity from the home page without finishing it, so the home page
 * stays on the back stack behind login.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.HomePageActivity;
import com.iflytek.music.LoginActivity;

/**
 * 登陆
 */
public class HomeLoginListener implements DialogInterface.OnClickListener {
	final HomePageActivity activity;
	
	public HomeLoginListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}
}
