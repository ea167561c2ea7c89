/*
 * Caches the app's MusicIMCApplication in a static field when the first getInstance(Activity) call
 * builds the single instance. Later calls return that instance and ignore their activity argument.
 */
package com.iflytek.entity;

import android.app.Activity;

import com.iflytek.music.MusicIMCApplication;

public class MusicIMCConfig {

	private static MusicIMCConfig instance;
	private static MusicIMCApplication application = null;

	private MusicIMCConfig(Activity activity) {
		application = (MusicIMCApplication) activity.getApplication();
	}

	public static synchronized MusicIMCConfig getInstance(Activity activity) {
		if (instance == null)
			instance = new MusicIMCConfig(activity);
		return instance;
	}

	/**
	 * Returns null until getInstance has been called once.
	 */
	public static MusicIMCApplication getApplication() {
		return application;
	}

}
