/*
 * Background job that deletes any old findpwd.xml, downloads the file from the activity's request
 * URL, has the activity read it, then sends message 258 to the activity's handler.
 */
package unnamed;

import com.iflytek.music.FindPwdActivity;

import java.io.File;

public class FindPwdDownloadThread extends Thread{

	final FindPwdActivity activity;
	public FindPwdDownloadThread(FindPwdActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		super.run();
		File file = new File("sdcard/findpwd.xml");
		if(file.exists()){
			file.delete();
		}
		activity.downloadFile(FindPwdActivity.getRequestUrl(activity), "sdcard/findpwd.xml");
		activity.readFindpwdFile();
		FindPwdActivity.getHandler(activity).sendEmptyMessage(258);
	}
}
