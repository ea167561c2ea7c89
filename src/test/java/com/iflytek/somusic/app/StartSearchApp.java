/*
 * Launches the app from SplashActivity under Robolectric through Tour.run, passing 20000 as its
 * limit, so the whole app can be walked through from one test.
 */
package com.iflytek.somusic.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Tour;

/** README start command of the search, player and singing app: mvn -q test -Dtest=StartSearchApp */
@RunWith(RobolectricTestRunner.class)
public class StartSearchApp {
	@Test
	public void start() throws Exception {
		Tour.run("com.iflytek.somusic.app.SplashActivity", 20000);
	}
}
