/*
 * Searches songs by key with a page index and page count. The session data builds the URL, the
 * request is tagged type 1, and SearchResultParser.parse3 turns the reply into a SearchResult.
 */
package unnamed;

import com.iflytek.somusic.http.request.textsearch.SearchResult;
import com.iflytek.somusic.http.request.textsearch.SearchResultParser;

import java.io.ByteArrayOutputStream;

public class SearchRequest extends BaseHttpRequest {

	/**
	 * 带参数请求
	 */
	public void searchSongs(String key, int pageIndex, int pageCount) {
		// 设置该请求的类型为歌曲搜索
		String url = SoMusicApp.getInstance().getSessionData().getSearchUrl(key, pageIndex, pageCount);
		super.setRequestType(1);
		super.request(url);
	}

	@Override
	protected SearchResult parseResponse(ByteArrayOutputStream buffer) {
		return (SearchResult) (new SearchResultParser()).parse3(buffer);
	}

}
