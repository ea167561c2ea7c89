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
		// Only Back is consumed; the engine is released when the key comes up.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			EvaluatingActivity.releaseEngine(owner.activity);
		}
		return true;
	}
	
}
