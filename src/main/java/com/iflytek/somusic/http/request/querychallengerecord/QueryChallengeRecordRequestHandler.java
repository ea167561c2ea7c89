/*
 * Turns a challenge-record request into a URL and passes the response bytes to
 * QueryChallengeRecordResultParser. The two overrides plug into BaseRequestHandler.
 */
package com.iflytek.somusic.http.request.querychallengerecord;

import com.iflytek.somusic.http.request.BaseRequest;
import com.iflytek.somusic.http.request.BaseRequestHandler;
import com.iflytek.somusic.http.request.BaseResult;

import java.io.ByteArrayOutputStream;

import unnamed.SoMusicApp;

/**
 * 查询挑战记录请求处理器
 *
 */
public class QueryChallengeRecordRequestHandler extends BaseRequestHandler {

    @Override
    protected BaseResult parseResult(ByteArrayOutputStream receiveByteStream) {
        return new QueryChallengeRecordResultParser().parse3(receiveByteStream);
    }

    @Override
    protected String buildUrl(BaseRequest request) {
        String url = "";
        // The cast only succeeds for a QueryChallengeRecordRequest; any other BaseRequest throws
        // ClassCastException here.
        QueryChallengeRecordRequest request2 = (QueryChallengeRecordRequest) request;
        // The offset is appended to the session's record URL as a plain query parameter, so start
        // 20 adds "&start=20" to whatever URL the session data returns.
        url = SoMusicApp.getInstance().getSessionData().getQueryChallengeRecordUrl() + "&start=" + request2.getStart();
        return url;
    }
}
