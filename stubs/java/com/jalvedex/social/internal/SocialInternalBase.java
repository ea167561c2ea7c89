/* Stand-in for the Papaya social SDK (com.jalvedex.*), which no registry serves: only the members the app calls. */
package com.jalvedex.social.internal;

import com.jalvedex.social.PPYSocial;

public class SocialInternalBase {
	private static final SocialInternalBase instance = new SocialInternalBase();
	private PPYSocial.Config config = new PPYSocial.Config();

	public static SocialInternalBase getInstance() {
		return instance;
	}

	public PPYSocial.Config getSocialConfig() {
		return config;
	}
}
