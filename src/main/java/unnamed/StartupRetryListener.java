/*
 * Restarts the startup work from an error dialog. It keeps the LogoutStatusHandler it was built
 * with and, on click, uses that handler's activity field; the dialog and the button index are
 * ignored.
 */
package unnamed;

import android.content.DialogInterface;

class StartupRetryListener implements DialogInterface.OnClickListener {
	final LogoutStatusHandler handler;

	StartupRetryListener(LogoutStatusHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Calls the activity's startStartupThread after the error dialog is confirmed.
		handler.activity.startStartupThread();
	}
}
