/*
 * Handles the downChallengesongs request by building the URL from the request's param through the
 * app's session data. It parses the response bytes with DownChallengesongsResultParser.parse3.
 */
package com.iflytek.somusic.http.request.downchallengesongs;

import com.iflytek.somusic.http.request.BaseRequest;
import com.iflytek.somusic.http.request.BaseRequestHandler;
import com.iflytek.somusic.http.request.BaseResult;

import java.io.ByteArrayOutputStream;

import unnamed.SoMusicApp;

/**
 * 下载挑战请求
 */
public class DownChallengesongsRequestHandler extends BaseRequestHandler {

    @Override
    protected BaseResult parseResult(ByteArrayOutputStream os) {
        DownChallengesongsResultParser parser = new DownChallengesongsResultParser();
        return parser.parse3(os);
    }

    @Override
    protected String buildUrl(BaseRequest request) {
        // The cast throws ClassCastException if any other request type is passed in.
        DownChallengesongsRequest r = (DownChallengesongsRequest) request;
        return SoMusicApp.getInstance().getSessionData().getDownChallengeSongsUrl(r.getParam());
    }

}
