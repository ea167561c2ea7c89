/* Stand-in for the Papaya social SDK (com.jalvedex.*), which no registry serves: only the members the app calls. */
package com.jalvedex.social;

public class PPYSocial {
	/** The app's settings for the library; subclasses override what they need. */
	public static class Config {
		public String getChinaApiKey() {
			return null;
		}

		public PPYSNSRegion getSNSRegion() {
			return PPYSNSRegion.CHINA;
		}

		public int timeToShowRegistration() {
			return 0;
		}

		public String getPreferredLanguage() {
			return "auto";
		}
	}
}
