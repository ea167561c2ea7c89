package unnamed;

import com.iflytek.music.SplashActivity;

public class ProgressThread extends Thread {


	final SplashActivity activity;

	public ProgressThread(final SplashActivity activity) {
		this.activity=activity;
	}
	
	
	
	@Override
	public void run() {
	
		while (SplashActivity.getDelayCount(activity) < 30) {
			try {
				sleep(100);
				SplashActivity.incrementLoadAttempts(activity);
				// Wraps at 30: attempt 30 gives 0, so the loop keeps running until isAppChecked is
				// true.
				SplashActivity.setDelayCount(activity,SplashActivity.getLoadAttempts(activity)%30 );
				if (SplashActivity.getLoadAttempts(activity) > 29  && SplashActivity.isAppChecked(activity)) {
					// Setting 30 ends the loop after sending 261 once; every other tick sends 257.
					SplashActivity.setDelayCount(activity,30);
					SplashActivity.getHandler(activity).sendEmptyMessage(261);
				} else {
					SplashActivity.getHandler(activity).sendEmptyMessage(257);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	
}
