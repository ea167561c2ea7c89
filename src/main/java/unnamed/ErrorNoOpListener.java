/*
 * Dialog button listener for the logout screen's -11 dialog; clicking runs nothing further.
 */
package unnamed;

import android.content.DialogInterface;

class ErrorNoOpListener implements DialogInterface.OnClickListener {
	final LogoutErrorHandler handler;

	ErrorNoOpListener(LogoutErrorHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
