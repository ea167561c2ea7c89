/*
 * Key listener attached to a dialog that ShowDialogTask shows.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 网络错误对话框的按键listener，屏蔽所有按键，只能点按钮
 */
public class DialogKeyListener implements DialogInterface.OnKeyListener {
	final ShowDialogTask task;

	public DialogKeyListener(ShowDialogTask task) {
		this.task = task;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true marks every key as handled, Back included, so no key can dismiss or
		// cancel the dialog.
		return true;
	}
}
