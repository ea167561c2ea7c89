/*
 * Builds a SongBundle from a menu XML document by walking pull-parser events. parseMenu hands each
 * leftmenu or rightmenu element to parseMenuSection, which returns at that section's end tag.
 * Items directly in a section go to setPrimary (left) or setSecondary (right), and items inside a
 * submenu go to addHistory or addPlaylist. parseMenuItem fills one NumericItem per item element.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MenuXmlParser {
	public static SongBundle parseMenu(XmlPullParser parser)
			throws IOException, XmlPullParserException {

		SongBundle result = new SongBundle();
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name = parser.getName();
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("leftmenu".equals(name)) {
					parseMenuSection(parser, "leftmenu", result);
				} else if ("rightmenu".equals(name)) {
					parseMenuSection(parser, "rightmenu", result);
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			eventType = parser.next();
		}
		return result;
	}

	private static void parseMenuSection(XmlPullParser parser, String endTag,
			SongBundle result) throws IOException, XmlPullParserException {
		// Starts on the section's own START_TAG, which matches no branch, and reads until the
		// END_TAG named endTag.
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name = parser.getName();
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("item".equals(name)) {
					if (endTag.equals("leftmenu")) {
						// parseMenuItem returns positioned on </item>, and the next() at the
						// bottom of the loop moves past it.
						result.setPrimary(parseMenuItem(parser));
					} else {
						result.setSecondary(parseMenuItem(parser));
					}
				} else if ("submenu".equals(name)) {
					while (eventType != XmlPullParser.END_DOCUMENT) {
						String subName = parser.getName();
						if (eventType == XmlPullParser.START_TAG) {
							if ("item".equals(subName)) {
								if (endTag.equals("leftmenu")) {
									result.addHistory(parseMenuItem(parser));
								} else {
									result.addPlaylist(parseMenuItem(parser));
								}
							}
						} else if (eventType == XmlPullParser.END_TAG) {
							// 子菜单在遇到的第一个结束标签处结束
							if ("submenu".equals(name)) {
								// The break leaves the parser on that end tag for the outer next()
								// to move past.
								break;
							}
						}
						eventType = parser.next();
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (endTag.equals(name)) {
					return;
				}
				break;
			}
			eventType = parser.next();
		}
	}

	private static NumericItem parseMenuItem(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		// Starts on <item> and returns on its </item>. Child elements that are absent leave those
		// fields untouched, and an empty element gives null because readText stops on its end tag.
		// Reaching END_DOCUMENT returns the partly filled item.
		NumericItem item = new NumericItem();
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name = parser.getName();
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("id".equals(name)) {
					// readText leaves the parser on the TEXT event, and the loop's next() goes on
					// from there.
					item.code = XmlParseUtil.readText(parser, "id");
				} else if ("title".equals(name)) {
					item.name = XmlParseUtil.readText(parser, "title");
				} else if ("imagename".equals(name)) {
					item.url = XmlParseUtil.readText(parser, "imagename");
				}
				break;
			case XmlPullParser.END_TAG:
				if ("item".equals(name)) {
					return item;
				}
				break;
			}
			eventType = parser.next();

		}
		return item;
	}
}
