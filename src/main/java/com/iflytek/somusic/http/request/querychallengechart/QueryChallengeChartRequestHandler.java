/*
 * Handles the challenge ranking query. buildUrl gets the URL from the app's session data using the
 * request's param. parseResult logs markers and passes the response bytes to
 * QueryChallengeChartResultParser.parse3.
 */
package com.iflytek.somusic.http.request.querychallengechart;

import android.util.Log;

import com.iflytek.somusic.http.request.BaseRequest;
import com.iflytek.somusic.http.request.BaseRequestHandler;
import com.iflytek.somusic.http.request.BaseResult;

import java.io.ByteArrayOutputStream;

import unnamed.SoMusicApp;

/**
 * 查询挑战排行
 * 请求
 */
public class QueryChallengeChartRequestHandler extends BaseRequestHandler
{
	
	@Override
	protected BaseResult parseResult(ByteArrayOutputStream os) {
		Log.e("QueryChallengeChar", "XML   XML");
		// A null stream is only logged here, and it is still passed on to parse3.
		if (os == null) {
			Log.e("QueryChallengeChar","os为空");
		}
		
		QueryChallengeChartResultParser parser = new QueryChallengeChartResultParser();
		return parser.parse3(os);
	}

	@Override
	protected String buildUrl(BaseRequest request) {
		// The cast throws ClassCastException for any other request type.
		QueryChallengeChartRequest r = (QueryChallengeChartRequest)request;
		return SoMusicApp.getInstance().getSessionData().getQueryChallengeChartUrl(r.getParam());
	}
}
