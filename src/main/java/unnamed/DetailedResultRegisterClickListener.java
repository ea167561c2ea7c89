/*
 * Dialog button listener that starts RegisterActivity from the captured DetailedResultActivity;
 * the reorder flag brings a RegisterActivity already in the task to the front instead of adding
 * another one.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.RegisterActivity;
import com.iflytek.somusic.app.challenge.DetailedResultActivity;

public class DetailedResultRegisterClickListener implements DialogInterface.OnClickListener {
	
	final DetailedResultActivity activity;
	
	public DetailedResultRegisterClickListener(DetailedResultActivity self){
		this.activity=self;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.activity, RegisterActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.activity.startActivity(intent);
	}
	
}
