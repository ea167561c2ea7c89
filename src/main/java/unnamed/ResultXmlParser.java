/*
 * Builds a SearchResult2 from a search-response XML document by walking pull-parser events. Header
 * elements set the single-value fields. The items element is read one item at a time through
 * parseItem, which recurses into childitems so each item holds its nested childitem entries. Only
 * the first text event of each element is read.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ResultXmlParser {
	public static SearchResult2 parseResult(XmlPullParser parser)
			throws IOException, XmlPullParserException {

		SearchResult2 result = new SearchResult2();

		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name = parser.getName();
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("returnresult".equals(name)) {
					result.setReturnResult(XmlParseUtil.readText(parser, "returnresult"));
				} else if ("desc".equals(name)) {
					result.setDescription(XmlParseUtil.readText(parser, "desc"));
				} else if ("total".equals(name)) {
					String total = XmlParseUtil.readText(parser, "total");
					// A missing or empty element gives 0; otherwise the trimmed text is parsed. So
					// " 25 " gives 25, and non-numeric text throws NumberFormatException out of
					// parseResult.
					result.setTotal(total == null ? 0 : Integer.parseInt(total
							.trim()));
				} else if ("cacheid".equals(name)) {
					result.setCacheId(XmlParseUtil.readText(parser, "cacheid"));
				} else if ("start".equals(name)) {
					String start = XmlParseUtil.readText(parser, "start");
					result.setStart(start == null ? 0 : Integer.parseInt(start.trim()));
				} else if ("count".equals(name)) {
					String count = XmlParseUtil.readText(parser, "count");
					result.setCount(count == null ? 0 : Integer.parseInt(count.trim()));
				} else if ("items".equals(name)) {
					// Reads until </items>. parseItem returns on each </item>, and next() below
					// moves past it.
					while (eventType != XmlPullParser.END_DOCUMENT) {
						name = parser.getName();
						if (eventType == XmlPullParser.START_TAG) {
							if ("item".equals(name)) {
								ItemGroup item = parseItem(parser, "item");
								result.addItem(item);
							}
						} else if (eventType == XmlPullParser.END_TAG) {
							if ("items".equals(name)) {
								break;
							}
						}
						eventType = parser.next();
					}
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			eventType = parser.next();
		}
		return result;
	}

	/**
	 * Reads one element that closes with endTag, mapping id to code, type to artist, title to
	 * name, imagename to url and resourcestatus to album. Each nested childitem is parsed by its
	 * own call, which uses up its tags, so a child's id never overwrites the parent's.
	 */
	private static ItemGroup parseItem(XmlPullParser parser, String endTag)
			throws IOException, XmlPullParserException {
		ItemGroup item = new ItemGroup();
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name = parser.getName();
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("id".equals(name)) {
					item.code = XmlParseUtil.readText(parser, "id");
				} else if ("type".equals(name)) {
					item.artist = XmlParseUtil.readText(parser, "type");
				} else if ("title".equals(name)) {
					item.name = XmlParseUtil.readText(parser, "title");
				} else if ("imagename".equals(name)) {
					item.url = XmlParseUtil.readText(parser, "imagename");
				} else if ("resourcestatus".equals(name)) {
					item.album = XmlParseUtil.readText(parser, "resourcestatus");
				} else if ("childitems".equals(name)) {
					while (eventType != XmlPullParser.END_DOCUMENT) {
						name = parser.getName();
						if (eventType == XmlPullParser.START_TAG) {
							if ("childitem".equals(name)) {
								// Each childitem is parsed with endTag childitem and returns on
								// its own end tag. An item with two childitem entries therefore
								// gets two addChild calls.
								item.addChild(parseItem(parser, "childitem"));
							}
						} else if (eventType == XmlPullParser.END_TAG) {
							if ("childitems".equals(name)) {
								break;
							}
						}
						eventType = parser.next();
					}
				}
				break;
			case XmlPullParser.END_TAG:
				// An END_TAG with any other name, such as </title>, is skipped.
				if (endTag.equals(name)) {
					return item;
				}
				break;
			}
			eventType = parser.next();
		}
		return item;
	}
}
