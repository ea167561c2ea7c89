/*
 * Background thread that runs SplashActivity.downloadConfigFile and reports the outcome to the
 * activity's handler: message 258 when it returns true, 259 when it returns false.
 */
package unnamed;

import com.iflytek.music.SplashActivity;

public class NetworkCheckThread extends Thread {


	final SplashActivity activity;
    public NetworkCheckThread(final SplashActivity activity) {
    	this.activity=activity;
	}
	
	
	
	@Override
	public void run() {
		super.run();
		if (SplashActivity.downloadConfigFile(activity))
			SplashActivity.getHandler(activity).sendEmptyMessage(258);
		else
			SplashActivity.getHandler(activity).sendEmptyMessage(259);
	}


}
