/*
 * Turns an XML reply into a SubmitScore. The byte-buffer overload wraps the bytes in a stream, and
 * the stream overload builds a namespace-aware pull parser reading UTF-8. The parser overload then
 * walks the events until the document ends or the closing result tag is seen. Each start tag with
 * a known name has its text read by XmlParseUtil.readText and passed to the matching setter; other
 * elements are passed over.
 */
package com.iflytek.somusic.http.request.submitscore;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.XmlParseUtil;

public class SubmitScoreParser {
	public static SubmitScore parse(ByteArrayOutputStream arrayOutputStream) throws IOException, XmlPullParserException {
		// toByteArray copies what has been written so far, so later writes to the buffer don't
		// reach the parser.
		ByteArrayInputStream inputStream = new ByteArrayInputStream(arrayOutputStream.toByteArray());
		return parse(inputStream);
	}

	public static SubmitScore parse(InputStream inputStream) throws IOException, XmlPullParserException {
		XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
		pullParserFactory.setNamespaceAware(true);
		XmlPullParser xmlPullParser = pullParserFactory.newPullParser();
		// The encoding is fixed to UTF-8 here rather than taken from the XML declaration.
		xmlPullParser.setInput(inputStream, "utf-8");
		return parse(xmlPullParser);

	}

	public static SubmitScore parse(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
		SubmitScore submitScore = new SubmitScore();
		Log.e("SubmitScoreParser", "已执行到这里了");
		// The loop tests the event already reached and only then advances. A document with no
		// closing result tag therefore runs until END_DOCUMENT.
		while (xmlPullParser.getEventType() != XmlPullParser.END_DOCUMENT) {
			Log.e("SubmitScoreParser", "已执行到这里了XmlPullParser");
			// Each check below pairs the name of the event just reached with its type.
			xmlPullParser.next();
			final String name = xmlPullParser.getName();

			// Nameless events such as text are skipped.
			if (name == null)
				continue;
			if ("returnresult".equals(name) && xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
				String value = XmlParseUtil.readText(xmlPullParser, "returnresult");
				submitScore.setReturnResult(value);
			} else if ("desc".equals(name) && xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
				String value = XmlParseUtil.readText(xmlPullParser, "desc");
				submitScore.setDesc(value);
			} else if ("flag".equals(name) && xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
				String value = XmlParseUtil.readText(xmlPullParser, "flag");
				submitScore.setFlag(value);
			} else if ("id".equals(name) && xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
				String value = XmlParseUtil.readText(xmlPullParser, "id");
				submitScore.setResultId(value);
			} else if ("point".equals(name) && xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
				String value = XmlParseUtil.readText(xmlPullParser, "point");
				submitScore.setPoint(value);
			} else if ("totalpoint".equals(name) && xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
				String value = XmlParseUtil.readText(xmlPullParser, "totalpoint");
				submitScore.setTotalPoint(value);
			} else if ("score".equals(name) && xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
				String value = XmlParseUtil.readText(xmlPullParser, "score");
				submitScore.setScore(value);
			} else if ("comment".equals(name) && xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
				String value = XmlParseUtil.readText(xmlPullParser, "comment");
				submitScore.setComment(value);
			}

			// Stopping at the end tag of result means elements after it are never read and no
			// further next calls are made.
			if ("result".equals(name) && xmlPullParser.getEventType() == XmlPullParser.END_TAG) {
				break;
			}
		}
		Log.e("SubmitScoreParser", "已执行到这里了submitScore");
		// This is returned even when no element matched, in which case every field is still null.
		return submitScore;
	}
}
