/*
 * Runnable that calls the splash activity's loadPersonInfo on whichever thread or handler runs it.
 */
package unnamed;

import com.iflytek.music.SplashActivity;

public class ActivityRunnable implements Runnable{


	final SplashActivity activity;
	public ActivityRunnable(final SplashActivity activity) {
		this.activity=activity;
	}

	
	
	@Override
	public void run() {
		activity.loadPersonInfo();
	}


}
