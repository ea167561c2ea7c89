/*
 * Builds a MessageDialog titled 获取伴音下载URL whose message is the url. It stores the dialog in the
 * handler's alert-dialog slot, replacing any earlier one, then shows it.
 */
package unnamed;

import com.iflytek.somusic.app.challenge.StartChallengeHandler;

public class DownloadUrlRunnable implements Runnable {

	final StartChallengeHandler handler;
	final String url;
	
	public DownloadUrlRunnable(StartChallengeHandler handler, String url) {
		this.handler = handler;
		this.url = url;
	}
	
	@Override
	public void run() {
		StartChallengeHandler.setAlertDialog(handler, new MessageDialog(StartChallengeHandler.getContext(handler),
				"获取伴音下载URL",
				url));
		
		StartChallengeHandler.getAlertDialog(handler).show();
	}

}
