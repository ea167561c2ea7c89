/* Stand-in for the Papaya social SDK (com.jalvedex.*), which no registry serves: only the members the app calls. */
package com.jalvedex.social.internal;

public class SocialConfigBase {
	public static String jD = "papaya_social";
	public static String jE;
	public static String jF;
	public static String jG;
	public static String jH = "localhost";
	public static String jI = "http://localhost/";
}
