/*
 * Builds the challenge-songs URL from session data plus the request's cacheId and start. It parses
 * the reply with a streaming XmlPullParser rather than the XmlNodeReader path the other handlers
 * here use.
 */
package com.iflytek.somusic.http.request.querychallengesongs;

import android.util.Log;

import com.iflytek.somusic.http.request.BaseRequest;
import com.iflytek.somusic.http.request.BaseRequestHandler;
import com.iflytek.somusic.http.request.BaseResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.SoMusicApp;

/**
 * 查询挑战歌曲请求处理器
 *
 */
public class QueryChallengesongsRequestHandler extends BaseRequestHandler {

    @Override
    protected BaseResult parseResult(ByteArrayOutputStream receiveByteStream) {
        BaseResult result = null;
        try {
            // The whole buffered body is copied out and parsed in one pass. Passing a null
            // encoding lets the pull parser detect the charset itself.
            InputStream stream = new ByteArrayInputStream(receiveByteStream.toByteArray());

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(stream, null);

            result = QueryChallengesongsResultParser.parse(parser);

        } catch (Exception e) {
            // Any setup or parse failure, including a bad number in a paging tag, is logged and
            // swallowed, so callers get null instead of an exception.
            Log.e(getClass().getSimpleName(), "QueryChallengesongsResultParser error",e);
        }
        return result;
    }

    @Override
    protected String buildUrl(BaseRequest request) {
        String url = "";
        QueryChallengesongsRequest request2 = (QueryChallengesongsRequest) request;
        // The cacheId goes to the session data to shape the base URL, and the offset is appended
        // after it. For example, start 10 ends the URL with "&start=10".
        url = SoMusicApp.getInstance().getSessionData().getQueryChallengeSongsUrl(request2.getCacheId()) + "&start=" + request2.getStart();
        Log.e("查询挑战歌曲请求",url);
        return url;
    }
}
