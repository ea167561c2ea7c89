/*
 * Starts audio for a URL through the shared static SplashActivity.player: one overload resumes
 * playback of the URL, and the other plays it while passing the given handler.
 */
package unnamed;

import com.iflytek.music.GetMusicQuestionActivity.MyHandler;
import com.iflytek.music.SplashActivity;

public class MusicQuestionRequester {

	private boolean busy;
	
	
	public MusicQuestionRequester(){
		
		this.busy = false;
		
	}
	
	public void requestQuestion(String url){
		
		SplashActivity.player.resumePlayback(url);
		
	}
	
	public void requestQuestion(String url, MyHandler handlerNew){
		
		SplashActivity.player.playUrl(url, handlerNew);
		
	}
	
}
