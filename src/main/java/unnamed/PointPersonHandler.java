package unnamed;

import com.iflytek.entity.PointPerson;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 积分榜上的用户信息
 * 
 */
public class PointPersonHandler extends DefaultHandler {
	private PointPerson person = new PointPerson();
	private String currentTag;
	private String text;
	
	public PointPerson getPerson() {
		return person;
	}

	/**
	 * Chunks of one element are joined, so a split value is kept whole. returnresult goes
	 * to name, desc to id, totalpoint to level, and levelDesc (case-sensitive) to phone.
	 */
	public void characters(char ch[], int start, int length) {
		text += new String(ch, start, length);
		if ("returnresult".equals(currentTag)) {
			person.name = text;
		}
		if ("desc".equals(currentTag)) {
			person.id = text;
		}
		if ("pointthismonth".equals(currentTag)) {
			person.points = text;
		}
		if ("totalpoint".equals(currentTag)) {
			person.level = text;
		}
		if ("levelDesc".equals(currentTag)) {
			person.phone = text;
		}
	}

	public void endElement(String uri, String localName, String qName) {
		currentTag = null;
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		currentTag = localName;
		text = "";
	}
}
