/*
 * Handles the downchallengelrc request by turning a request's param into a URL and a response
 * stream into a result. buildUrl asks the app's session data to build the URL from the param and
 * logs it, and parseResult hands the response bytes to DownchallengelrcResultParser.parse3.
 */
package com.iflytek.somusic.http.request.downchallengelrc;

import android.util.Log;

import com.iflytek.somusic.http.request.BaseRequest;
import com.iflytek.somusic.http.request.BaseRequestHandler;
import com.iflytek.somusic.http.request.BaseResult;

import java.io.ByteArrayOutputStream;

import unnamed.SoMusicApp;

/**
 * 下载挑战歌词请求
 */
public class DownchallengelrcRequestHandler extends BaseRequestHandler {

	@Override
	protected BaseResult parseResult(ByteArrayOutputStream os) {
		DownchallengelrcResultParser parser = new DownchallengelrcResultParser();
		return parser.parse3(os);
	}

	@Override
	protected String buildUrl(BaseRequest request) {
		// The cast throws ClassCastException if any other request type reaches this handler.
		DownchallengelrcRequest r = (DownchallengelrcRequest) request;
		String url = SoMusicApp.getInstance().getSessionData().getDownChallengeLrcUrl(r.getParam());
		Log.e("DownchallengelrcRequestHandler", url);
		return url;
	}

}
