/*
 * Dialog button listener that starts LoginActivity from the captured DetailedResultActivity; the
 * reorder flag brings a LoginActivity already in the task to the front.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.music.LoginActivity;
import com.iflytek.somusic.app.challenge.DetailedResultActivity;

public class DetailedResultLoginClickListener implements DialogInterface.OnClickListener {
	
	final DetailedResultActivity activity;
	
	public DetailedResultLoginClickListener(DetailedResultActivity self){
		this.activity=self;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.activity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.activity.startActivity(intent);
	}

}
