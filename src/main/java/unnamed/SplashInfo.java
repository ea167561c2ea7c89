/*
 * Plain holder of three public strings, first, second and third, that also keeps a SplashActivity
 * reference.
 */
package unnamed;

import com.iflytek.music.SplashActivity;

public class SplashInfo {


	
	final SplashActivity activity;
	public String first;
	public String second;
	public String third;

	public SplashInfo(final SplashActivity activity) {
		this.activity=activity;
	}


}
