/*
 * Dialog button that opens RegisterActivity from the home page without finishing it, so the home
 * page stays on the back stack behind registration.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.HomePageActivity;
import com.iflytek.music.RegisterActivity;

public class HomeRegisterListener implements DialogInterface.OnClickListener {
	final HomePageActivity activity;
	
	public HomeRegisterListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivity(intent);
	}
}
