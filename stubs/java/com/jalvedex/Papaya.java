/* Stand-in for the Papaya social SDK (com.jalvedex.*), which no registry serves: only the members the app calls. */
package com.jalvedex;

import android.content.Context;

public class Papaya {
	public static Context context;

	public static Context getApplicationContext() {
		return context;
	}
}
