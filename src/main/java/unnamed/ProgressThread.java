/*
 * Splash progress ticker. Every 100 ms it advances the activity's tick count, sets progress to the
 * tick modulo 30, and posts 257 to refresh the display. Once the tick passes 29 and the app check
 * is done, it sets progress to 30, posts 261 and stops.
 */
package unnamed;

import com.iflytek.music.SplashActivity;

public class ProgressThread extends Thread {


	final SplashActivity activity;

	public ProgressThread(final SplashActivity activity) {
		this.activity=activity;
	}
	
	
	
	@Override
	public void run() {
	
		while (SplashActivity.getProgressCount(activity) < 30) {
			try {
				sleep(100);
				SplashActivity.nextTickCount(activity);
				// Modulo 30 wraps progress back to 0, so while the check is pending it cycles;
				// tick 30 gives 0.
				SplashActivity.setProgressCount(activity,SplashActivity.getTickCount(activity)%30 );
				if (SplashActivity.getTickCount(activity) > 29  && SplashActivity.isAppChecked(activity)) {
					// Setting 30 is what ends the while condition.
					SplashActivity.setProgressCount(activity,30);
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
