/*
 * Receives the result of a lyrics download for one request key and stores the parsed lyrics on the
 * player service. Failure stores a fixed busy-network line instead, and the service's recorder
 * reference is cleared.
 */
package unnamed;

import com.iflytek.somusic.app.player.PlayerService;

import java.io.UnsupportedEncodingException;

public class LyricsDownloadCallback implements RecordFinishListener{

	final PlayerService service;
	final String requestKey; 
	
	public LyricsDownloadCallback( PlayerService service, String requestKey ){
		this.service = service;
		this.requestKey = requestKey;
	}
	
	@Override
	public void onFailure() {
		PlayerService.setLyrics( service, LyricParser.parse("[00:00.00] 网络繁忙，无法获取歌词！") );
		PlayerService.setVoiceRecorder( service, null );
	}

	@Override
	public void onSuccess(byte[] buffer, String key) {
		
		// Replies carrying any other key are dropped, and the recorder is then left set.
		if( key == null || !key.equals(requestKey) )
		{
			return;
		}
		
		try {
			// The bytes are decoded as UTF-8; the finally block clears the recorder even when
			// decoding throws.
			String content = new String( buffer, "utf-8" );
			PlayerService.setLyrics( service, LyricParser.parse( content ) );

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} finally {
			PlayerService.setVoiceRecorder( service, null );
		}
	}
}
