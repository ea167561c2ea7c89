/*
 * Button listener for the login handler's -12 dialog; its click body is empty, so pressing it
 * triggers no further action.
 */
package unnamed;

import android.content.DialogInterface;

class LoginRetryListener implements DialogInterface.OnClickListener {
	final OrderMusicLoginHandler handler;

	LoginRetryListener(OrderMusicLoginHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
