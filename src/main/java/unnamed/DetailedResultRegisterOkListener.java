/*
 * Dialog button listener that starts RegisterActivity from the captured DetailedResultActivity
 * using an intent with no flags; the dialog and which arguments are unread.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.RegisterActivity;
import com.iflytek.somusic.app.challenge.DetailedResultActivity;

public class DetailedResultRegisterOkListener implements DialogInterface.OnClickListener {

	final DetailedResultActivity activity;
	
	public DetailedResultRegisterOkListener(DetailedResultActivity self){
		this.activity=self;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.activity, RegisterActivity.class);
		this.activity.startActivity(intent);

	}

}
