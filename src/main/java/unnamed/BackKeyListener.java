package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.iflytek.somusic.app.challenge.EvaluatingActivity;

class BackKeyListener implements DialogInterface.OnKeyListener {

	final ShowDialogRunnable owner;
	
	BackKeyListener(ShowDialogRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Runs for every key's down and up events; returning true consumes them.
		EvaluatingActivity.releaseEngine(owner.activity);
		return true;
	}
	
}
