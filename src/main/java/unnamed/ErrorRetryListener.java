/*
 * Dialog button listener for the logout screen's -12 error dialog; a click restarts the activity's
 * startup thread.
 */
package unnamed;

import android.content.DialogInterface;

class ErrorRetryListener implements DialogInterface.OnClickListener {
	final LogoutErrorHandler handler;

	ErrorRetryListener(LogoutErrorHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.startStartupThread();
	}
}
