/*
 * Dialog button listener that starts LoginActivity from the captured DetailedResultActivity using
 * a plain intent with no flags; the dialog and which arguments are unread.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.LoginActivity;
import com.iflytek.somusic.app.challenge.DetailedResultActivity;

public class DetailedResultLoginOkListener implements DialogInterface.OnClickListener {

	final DetailedResultActivity activity;
	
	public DetailedResultLoginOkListener(DetailedResultActivity self){
		this.activity=self;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.activity, LoginActivity.class);
		this.activity.startActivity(intent);
	}

}
