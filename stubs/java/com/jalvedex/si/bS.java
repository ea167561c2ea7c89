/* Stand-in for the Papaya social SDK (com.jalvedex.*), which no registry serves: only the members the app calls. */
package com.jalvedex.si;

import android.util.Log;

public class bS {
	private static final String TAG = "papaya";

	public static void i(String format, Object... args) {
		Log.i(TAG, String.format(format, args));
	}

	public static void w(Throwable t, String format, Object... args) {
		Log.w(TAG, String.format(format, args), t);
	}

	public static void e(Throwable t, String format, Object... args) {
		Log.e(TAG, String.format(format, args), t);
	}

	public static void e(String format, Object... args) {
		Log.e(TAG, String.format(format, args));
	}
}
