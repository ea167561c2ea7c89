/*
 * Button listener for the status handler's code-4 dialog; a click finishes the logout activity and
 * closes the screen.
 */
package unnamed;

import android.content.DialogInterface;

class StatusFinishListener implements DialogInterface.OnClickListener {
	final LogoutStatusHandler handler;

	StatusFinishListener(LogoutStatusHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.finish();
	}
}
