package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParseUtil {
	/**
	 * Moves to the next event that is not whitespace and reads text only if that event opens
	 * endTag; on a match, the parser ends one event past the text.
	 */
	public static String readNextTagText(XmlPullParser parser, String endTag)
			throws IOException, XmlPullParserException {
		String value = null;
		do {
			parser.next();
		} while (parser.getEventType() == XmlPullParser.TEXT && parser.isWhitespace());
		if (endTag.equals(parser.getName())
				&& parser.getEventType() == XmlPullParser.START_TAG) {
			parser.next();
			if (parser.getEventType() == XmlPullParser.TEXT) {
				value = parser.getText();
				parser.next();
			}
		}
		return value;
	}
	
	public static void loadImages(Context context, List items) {
		if(items != null) {
			for(int i = 0; i < items.size(); ++i) {
				loadImage(context, (MusicItem2) items.get(i));
			}
		}
	}
	
	/**
	 * item.url is looked up as a drawable name. count receives the resource id, or 0 when none is
	 * found, and icon is decoded only for a found id.
	 */
	public static void loadImage(Context context, MusicItem2 item) {
		if(item != null && item.url != null) {
			item.count = context.getResources().getIdentifier(item.url, "drawable", context.getPackageName());
			if(item.count != 0) {
				item.icon = BitmapFactory.decodeResource(context.getResources(), item.count);
			}
		}

	}
	
	/**
	 * Stops on the first text event, the END_TAG named endTag or the end of the document, returning
	 * null for an element with no text.
	 */
	public static String readText(XmlPullParser parser, String endTag)
			throws IOException, XmlPullParserException {

		while (parser.getEventType() != XmlPullParser.TEXT
				&& parser.getEventType() != XmlPullParser.END_DOCUMENT
				&& (parser.getName() == null || !parser.getName().equals(endTag) || parser
						.getEventType() != XmlPullParser.END_TAG)) {
			parser.next();
		}
		String value = null;
		if (parser.getEventType() == XmlPullParser.TEXT) {
			value = parser.getText();
		}

		return value;
	}
}
