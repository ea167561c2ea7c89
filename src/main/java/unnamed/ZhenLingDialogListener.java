/*
 * Click listener for a dialog whose button needs no action; it keeps the ZhenLingHandler it was
 * built with but does not use it.
 */
package unnamed;

import android.content.DialogInterface;

class ZhenLingDialogListener implements DialogInterface.OnClickListener {
	final ZhenLingHandler handler;

	ZhenLingDialogListener(ZhenLingHandler handler) {
		this.handler = handler;
	}

	/**
	 * Empty: the button of the -12 dialog only closes it.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
