package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.HomePageActivity;
import com.iflytek.music.LoginActivity;

/**
 * 清空并登陆
 */
public class ClearLoginListener implements DialogInterface.OnClickListener {
	final HomePageActivity activity;
	
	public ClearLoginListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The guest counter resets before login opens; the home page is not finished.
		HomePageActivity.loginAttempts = 0;
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}
}
