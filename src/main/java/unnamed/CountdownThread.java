/*
 * Thread that sleeps one second per step while the remaining count runs down from 5, so it ends
 * after about five seconds.
 */
package unnamed;

import com.iflytek.music.SplashActivity;

public class CountdownThread extends Thread {


	final SplashActivity activity;
	int remaining=5;

	public CountdownThread(final SplashActivity activity) {
		this.activity=activity;
	}
	
	
	
	@Override
	public void run() {
		// The decrement comes after the test, so 5, 4, 3, 2 and 1 pass and give five sleeps;
		// remaining ends at -1.
		while (remaining-- > 0) {
			try {
				// An interrupt only cuts the current sleep short; the loop still goes on until the
				// count runs out.
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	
}
