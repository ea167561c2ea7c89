/*
 * Requests a song list. The session data builds the URL from the argument, the request is tagged
 * type 8, and SongEntryParser turns the reply into a SongEntry.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class ListRequest extends BaseHttpRequest {

	@Override
	/**
	 * 带参数请求
	 */
	public void request(String url) {
		// 设置该请求的类型为歌曲列表
		
		String url1 = SoMusicApp.getInstance().getSessionData().getSongListUrl(url);
		super.setRequestType(8);
		super.request(url1);

	}

	@Override
	protected SongEntry parseResponse(ByteArrayOutputStream buffer) {
		return (new SongEntryParser()).parseResponse(buffer);
	}

}
