/*
 * Builds the text-search URL by passing the query to the session data, and parses the reply bytes
 * with a SearchResultParser through parse3.
 */
package com.iflytek.somusic.http.request.textsearch;

import com.iflytek.somusic.http.request.BaseRequest;
import com.iflytek.somusic.http.request.BaseRequestHandler;
import com.iflytek.somusic.http.request.BaseResult;

import java.io.ByteArrayOutputStream;

import unnamed.SoMusicApp;

public class TextSearchRequestHandler extends BaseRequestHandler {

	@Override
	protected BaseResult parseResult(ByteArrayOutputStream stream) {
		// A new parser is made for each reply, so no parser state carries over between calls.
		SearchResultParser parser = new SearchResultParser();
		return parser.parse3(stream);
	}

	@Override
	protected String buildUrl(BaseRequest request) {
		TextSearchRequest requestVal = (TextSearchRequest) request;
		String url = SoMusicApp.getInstance().getSessionData().getTextSearchUrl(requestVal.getQuery());
		return url;
	}
}
