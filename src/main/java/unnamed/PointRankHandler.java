/*
 * Parses a points ranking reply with SAX into a PointRank: text is buffered per element,
 * returnresult and desc go to the rank itself, and each item element becomes one PointRankUseInfo
 * filled from its child tags and added when the item closes. Tag names match ignoring case.
 */
package unnamed;

import com.iflytek.entity.PointRank;
import com.iflytek.entity.PointRank.PointRankUseInfo;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class PointRankHandler extends DefaultHandler {
	
	private PointRank rank = new PointRank();
	private StringBuffer textBuffer = new StringBuffer();
	/**
	 * Non-null only between an item start and end tag; the phonenum, userpoints, pointthismonth,
	 * pointthisweek and userrank branches need it set, so those tags must sit inside an item.
	 */
	private PointRankUseInfo currentItem;

	private void clearText() {
		textBuffer.setLength(0);
	}

	private String takeText() {
		String text = textBuffer.toString().trim();
		return text;
	}

	public PointRank getRank() {
		return rank;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		textBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {	
		if ("returnresult".equalsIgnoreCase(localName)) {
			rank.result = takeText();
		} else if ("desc".equalsIgnoreCase(localName)) {
			rank.message = takeText();
		} else if ("item".equalsIgnoreCase(localName)) {
			// Items are added in document order.
			rank.addItem(currentItem);
			currentItem = null;
		} else if ("phonenum".equalsIgnoreCase(localName)) {
			currentItem.phoneNumber = takeText();
		} else if ("userpoints".equalsIgnoreCase(localName)) {
			currentItem.points = takeText();
		} else if ("pointthismonth".equalsIgnoreCase(localName)) {
			currentItem.pointThisMonth = takeText();
		} else if ("pointthisweek".equalsIgnoreCase(localName)) {
			currentItem.pointThisWeek = takeText();
		} else if ("userrank".equalsIgnoreCase(localName)) {
			currentItem.rankNo = takeText();
		} 
		clearText();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		clearText();
		if ("item".equalsIgnoreCase(localName)) {
			currentItem = new PointRankUseInfo();
		}
	}
}
