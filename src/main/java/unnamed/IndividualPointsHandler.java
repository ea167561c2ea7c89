/*
 * Collects an IndividualPoints reply with SAX by buffering all text of the current element and
 * storing it when the element ends. Tag names are matched ignoring case, so levelDesc also matches
 * leveldesc.
 */
package unnamed;

import com.iflytek.entity.IndividualPoints;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class IndividualPointsHandler extends DefaultHandler {

	private IndividualPoints points = new IndividualPoints();
	private StringBuffer textBuffer = new StringBuffer();
	
	private void clearText() {
		textBuffer.setLength(0);
	}

	private String takeText() {
		// Trimming drops surrounding whitespace and newlines, e.g. a buffer of "  120\n" gives
		// "120".
		String text = textBuffer.toString().trim();
		return text;
	}
	
	public IndividualPoints getPoints() {
		return points;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		textBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if ("returnresult".equalsIgnoreCase(localName)) {
			points.result = takeText();
		} else if ("desc".equalsIgnoreCase(localName)) {
			points.message = takeText();
		} else if ("pointthismonth".equalsIgnoreCase(localName)) {
			points.pointInfo.points = takeText();
		} else if ("totalpoint".equalsIgnoreCase(localName)) {
			points.pointInfo.total = takeText();
		} else if ("levelDesc".equalsIgnoreCase(localName)) {
			points.pointInfo.rank = takeText();
		}
		// Clearing after every end tag, stored or not, stops one element's text leaking into the
		// next.
		clearText();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		clearText();
	}

}
