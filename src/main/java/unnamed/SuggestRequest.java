/*
 * Fetches suggestions for a key. The session data builds the URL, the request is tagged type 2,
 * and the reply goes through the same SearchResultParser.parse3 that SearchRequest uses, giving a
 * SearchResult.
 */
package unnamed;

import com.iflytek.somusic.http.request.textsearch.SearchResult;
import com.iflytek.somusic.http.request.textsearch.SearchResultParser;

import java.io.ByteArrayOutputStream;

public class SuggestRequest extends BaseHttpRequest {

	@Override
	/**
	 * 带参数请求
	 */
	public void request(String key) {
		// 设置该请求的类型
		String url = SoMusicApp.getInstance().getSessionData().getSuggestUrl(key);
		super.setRequestType(2);
		super.request(url);

	}

	@Override
	protected SearchResult parseResponse(ByteArrayOutputStream buffer) {
		return (SearchResult) (new SearchResultParser()).parse3(buffer);
	}

}
