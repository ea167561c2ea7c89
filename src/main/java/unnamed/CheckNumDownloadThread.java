/*
 * Background job that refreshes the local check-number XML. It deletes any old copy, downloads a
 * new one using the activity's verify key, has the activity parse it, then signals the activity's
 * handler.
 */
package unnamed;

import com.iflytek.music.FindPwdActivity;

import java.io.File;

public class CheckNumDownloadThread extends Thread {

	final FindPwdActivity activity;
	public CheckNumDownloadThread(FindPwdActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		super.run();
    		File file = new File("sdcard/checknum.xml");
    		if(file.exists()){
    			file.delete();
    		}
		activity.downloadFile(FindPwdActivity.getVerifyKey(activity), "sdcard/checknum.xml");
		FindPwdActivity.loadCheckNum(activity);
		FindPwdActivity.getHandler(activity).sendEmptyMessage(257);
	}
}
