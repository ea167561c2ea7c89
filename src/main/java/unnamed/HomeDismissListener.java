/*
 * Home page dialog listener whose onClick is empty, so its button runs none of this class's code.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.music.HomePageActivity;

public class HomeDismissListener implements DialogInterface.OnClickListener {
	final HomePageActivity activity;
	
	public HomeDismissListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
