/*
 * Button listener for the captcha handler's message-3 dialog; a click finishes the logout
 * activity, closing the screen.
 */
package unnamed;

import android.content.DialogInterface;

class LogoutFinishListener implements DialogInterface.OnClickListener {
	final OrderMusicLogoutHandler handler;

	LogoutFinishListener(OrderMusicLogoutHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.finish();
	}
}
