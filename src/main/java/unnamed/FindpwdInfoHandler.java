/*
 * SAX handler that fills a FindpwdInfo, mapping returnresult, desc, ustring and image to account,
 * mobile, code and newPassword. Text is gathered in a buffer that each start tag clears, so a
 * value split over several characters callbacks is stored whole.
 */
package unnamed;

import com.iflytek.entity.FindpwdInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FindpwdInfoHandler extends DefaultHandler {

	private String currentElement;

	private StringBuilder text = new StringBuilder();

	private FindpwdInfo info = new FindpwdInfo();

	public FindpwdInfo getInfo() {

		return info;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
		// The field is reassigned with the whole buffer on every chunk; e.g. chunks "12" then "34"
		// leave "1234".
		String str = text.toString();
		if ("returnresult".equals(currentElement)) {
			info.account = str;
		}
		if ("desc".equals(currentElement)) {
			info.mobile = str;
		}
		if ("ustring".equals(currentElement)) {
			info.code = str;
		}
		if("image".equals(currentElement)){
			info.newPassword = str;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {

		currentElement = null;
	}

	@Override
	public void startDocument() throws SAXException {

		super.startDocument();
		info = new FindpwdInfo();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		currentElement = localName;
		text.setLength(0);
	}

}
