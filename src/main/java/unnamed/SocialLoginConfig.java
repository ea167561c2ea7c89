/*
 * Configuration for the PPYSocial library used by the home page: it supplies the given API key as
 * the China key, fixes the region to CHINA and returns 2 from timeToShowRegistration.
 */
package unnamed;

import com.iflytek.music.HomePageActivity;
import com.jalvedex.social.PPYSNSRegion;
import com.jalvedex.social.PPYSocial;

/**
 * 社交
 */
public class SocialLoginConfig extends PPYSocial.Config {
	final HomePageActivity activity;
	final String apiKey;
	
	public SocialLoginConfig(HomePageActivity activity, String apiKey) {
		this.activity = activity;
		this.apiKey = apiKey;
	}
	
	public String getChinaApiKey() {
		return apiKey;
	}
	
	public PPYSNSRegion getSNSRegion() {
		return PPYSNSRegion.CHINA;
	}
	
	public int timeToShowRegistration() {
		return 2;
	}
}
