/* Stand-in for the Papaya social SDK (com.jalvedex.*), which no registry serves: only the members the app calls. */
package com.jalvedex.si;

public class bR {
	/** An instance of the first class when it exists, else of the second. */
	public static Object newSubClassInstance(String subClass, String baseClass) {
		try {
			return Class.forName(subClass).newInstance();
		} catch (Exception e) {
			try {
				return Class.forName(baseClass).newInstance();
			} catch (Exception e2) {
				throw new RuntimeException(e2);
			}
		}
	}
}
