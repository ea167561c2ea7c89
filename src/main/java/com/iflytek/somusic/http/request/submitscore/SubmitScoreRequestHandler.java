/*
 * Builds the score-submission URL from the session's base address plus the request's song id and
 * score, and turns the reply bytes into a SubmitScore through SubmitScoreParser.
 */
package com.iflytek.somusic.http.request.submitscore;

import android.util.Log;

import com.iflytek.somusic.http.request.BaseRequest;
import com.iflytek.somusic.http.request.BaseRequestHandler;
import com.iflytek.somusic.http.request.BaseResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import unnamed.SoMusicApp;

public class SubmitScoreRequestHandler extends BaseRequestHandler {

	@Override
	protected BaseResult parseResult(ByteArrayOutputStream stream) {
		BaseResult result = null;

		try {
			// Parse exceptions are printed and not rethrown, so the caller gets null in that case.
			result = SubmitScoreParser.parse(stream);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected String buildUrl(BaseRequest request) {
		SubmitScoreRequest requestVal = (SubmitScoreRequest) request;
		// The parameters start with an ampersand, so the base URL must already hold a query.
		// Values are joined as they are, and a null one appears as the text null.
		String url = SoMusicApp.getInstance().getSessionData().getSubmitScoreUrl() + "&songid=" + requestVal.getSongId() + "&score=" + requestVal.getScore();

		Log.e("SubmitScore", url);

		return url;
	}

}
