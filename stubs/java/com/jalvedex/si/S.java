/* Stand-in for the Papaya social SDK (com.jalvedex.*), which no registry serves: only the members the app calls. */
package com.jalvedex.si;

import android.content.Context;

public class S {
	private static Context context;

	public static void setup(Context c) {
		context = c.getApplicationContext();
		com.jalvedex.Papaya.context = context;
	}

	/** The id of a string resource of the app, by name; 0 when there is none. */
	public static int stringID(String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
