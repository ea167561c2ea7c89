/*
 * Pull-parser helper that returns the text of the next text event, or null if the named element
 * closes first.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlPullUtil {
	public static String readElementText(XmlPullParser xp, String name) throws IOException,
			XmlPullParserException {
		// Any text event ends the search, including whitespace between tags; e.g. from the start
		// tag of <a></a> the loop reaches END_TAG a and returns null.
		while (xp.getEventType() != XmlPullParser.TEXT) {
			if (xp.getName() != null && xp.getName().equals(name)
					&& xp.getEventType() == XmlPullParser.END_TAG)
				break;
			xp.next();
		}
		String text = null;
		if (xp.getEventType() == XmlPullParser.TEXT) {
			text = xp.getText();
		}
		return text;
	}
}
