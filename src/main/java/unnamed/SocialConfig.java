/*
 * Social library configuration for the activity that overrides only the China API key, returning a
 * fixed string constant.
 */
package unnamed;

import com.iflytek.music.AiMuActivity;
import com.jalvedex.social.PPYSocial;

public class SocialConfig extends PPYSocial.Config {
	
	final AiMuActivity activity;
	
	public SocialConfig(AiMuActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public String getChinaApiKey() {
        return "YOUR_PAPAYA_API_KEY";
    }
    
}
