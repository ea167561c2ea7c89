/*
 * Builds the colour-ring query URL from session data and the request's ringId. It passes the
 * response bytes to QueryColorringResultParser through parse3.
 */
package com.iflytek.somusic.http.request.querycolorring;

import com.iflytek.somusic.http.request.BaseRequest;
import com.iflytek.somusic.http.request.BaseRequestHandler;
import com.iflytek.somusic.http.request.BaseResult;

import java.io.ByteArrayOutputStream;

import unnamed.SoMusicApp;

/**
 * 查询彩铃请求处理器
 *
 */
public class QueryColorringRequestHandler extends BaseRequestHandler {

    @Override
    protected BaseResult parseResult(ByteArrayOutputStream receiveByteStream) {
        return new QueryColorringResultParser().parse3(receiveByteStream);
    }

    @Override
    protected String buildUrl(BaseRequest request) {
        String url = "";
        // Any request other than a QueryColorringRequest fails here with ClassCastException. No
        // paging parameter is appended, so the URL comes entirely from the session data.
        QueryColorringRequest request2 = (QueryColorringRequest) request;
        url = SoMusicApp.getInstance().getSessionData().getQueryColorringUrl(request2.getRingId());
        return url;
    }
}
