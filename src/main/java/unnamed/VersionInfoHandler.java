/*
 * SAX handler that builds a VersionInfo, storing returnresult as versionCode, desc as versionName
 * and downurl as url. Each start tag clears a shared buffer that characters appends to, and the
 * field is reassigned with the full buffer after each chunk, so split text is kept whole.
 */
package unnamed;

import com.iflytek.entity.VersionInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VersionInfoHandler extends DefaultHandler {

	private String currentElement;

	private StringBuilder buffer = new StringBuilder();

	private VersionInfo info = new VersionInfo();

	public VersionInfo getInfo() {
		return info;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		buffer.append(ch, start, length);
		String str = buffer.toString();
		if ("returnresult".equals(currentElement)) {
			info.versionCode = str;
		}
		if ("desc".equals(currentElement)) {
			info.versionName = str;
		}
		if ("downurl".equals(currentElement)) {
			info.url = str;
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Text after a closing tag is still appended to the buffer, but with the tag cleared it is
		// never stored.
		currentElement = null;
	}

	@Override
	public void startDocument() throws SAXException {

		super.startDocument();
		info = new VersionInfo();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		currentElement = localName;
		buffer.setLength(0);
	}

}
