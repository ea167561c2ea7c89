/*
 * Turns message codes from a ringtone download task into dialogs on this handler's thread. It
 * reads and writes the task's dialog, result, response and error fields directly.
 */
package unnamed;

import com.iflytek.somusic.R;
import android.os.Handler;
import android.os.Message;

class DownloadMessageHandler extends Handler {
	final RingtoneDownloadTask owner;

	DownloadMessageHandler(RingtoneDownloadTask owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Code 0 shows a start notice, 1 shows the stored error if there is one, 2 reports the
		// looked-up ringtone, and 3 shows the response description; other codes show nothing.
		switch (msg.what) {
		case 0:
			// Each new dialog replaces the reference held in messageDialog or orderDialog.
			owner.messageDialog = new MessageDialog(owner.context,
					"下载振铃", owner.context.getString(R.string.ringtone_start_download));
			owner.messageDialog.show();
			break;
		case 1:
			if (owner.errorMessage != null) {
				owner.messageDialog = new MessageDialog(owner.context,
						"下载振铃", owner.errorMessage);
				owner.messageDialog.show();
			}
			break;
		case 2:
			// A missing return code shows a fixed message. "000000" opens a confirmation with
			// song, singer and price, and any other code shows the returned description.
			if (owner.result.getReturnCode() == null) {
				owner.messageDialog = new MessageDialog(owner.context,
						"下载振铃", "无法获得振铃信息");				owner.messageDialog.show();
			} else if (owner.result.getReturnCode().equals("000000")) {
				owner.orderDialog = new ConfirmDialog(owner.context,
						"下载振铃","歌名："+ owner.result.getSongName() +"\n歌手："+
						owner.result.getSingerName() +"\n价格："+
						owner.result.getPrice() +"元");
				// The task is the confirm dialog's listener, so the user's choice goes back to
				// RingtoneDownloadTask.
				owner.orderDialog.setListener(owner);
				owner.orderDialog.show();

			} else {
				owner.messageDialog = new MessageDialog(owner.context,
						"下载振铃", owner.result.getReturnDesc());
				owner.messageDialog.show();
			}
			break;

		case 3:
			owner.messageDialog = new MessageDialog(owner.context,"下载振铃",owner.response.getReturnDesc());
			owner.messageDialog.show();
			break;
		}
		super.handleMessage(msg);
	}
}
