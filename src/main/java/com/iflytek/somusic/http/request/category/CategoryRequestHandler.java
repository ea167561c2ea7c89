/*
 * Turns a CategoryRequest into a URL and turns the raw response into a CategoryResult through a
 * pull parser.
 */
package com.iflytek.somusic.http.request.category;

import com.iflytek.somusic.http.request.BaseRequest;
import com.iflytek.somusic.http.request.BaseRequestHandler;
import com.iflytek.somusic.http.request.BaseResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import android.net.Uri;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.SoMusicApp;

public class CategoryRequestHandler extends BaseRequestHandler {

    @Override
    protected BaseResult parseResult(ByteArrayOutputStream stream) {
        BaseResult mCR = null;
        try {
            ByteArrayInputStream is = new ByteArrayInputStream(stream.toByteArray());

            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();

            // A null encoding lets the parser detect it. Any exception, including non-numeric
            // total, start or count text, makes this return null.
            parser.setInput(is, null);
            mCR = CategoryResultParser.parse(parser);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mCR;
    }

    @Override
    protected String buildUrl(BaseRequest request) {
        CategoryRequest req = (CategoryRequest) request;

        String protocol = SoMusicApp.getInstance().getSessionData().buildUrl(req.getCacheId());
        // Appends the start offset and the URI-encoded description to the session's base URL;
        // start 20 and desc "pop rock" add &start=20&os=pop%20rock.
        return protocol + "&start=" + req.getStart() + "&os=" + Uri.encode(req.getCategoryDesc());
    }
}
