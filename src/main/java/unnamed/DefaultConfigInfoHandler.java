/*
 * SAX handler that builds a DefaultConfigInfo by copying the text of domainname, rootname,
 * servicedomainrootname and listendomainrootname into name, value, type and description. The
 * current tag is set on each start tag and cleared on each end tag, so only text directly inside
 * one of these elements is stored.
 */
package unnamed;

import com.iflytek.entity.DefaultConfigInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DefaultConfigInfoHandler extends DefaultHandler {

	private String currentElement;

	private DefaultConfigInfo info = new DefaultConfigInfo();

	public DefaultConfigInfo getInfo() {
		return info;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		String str = new String(ch, start, length);
		if ("domainname".equals(currentElement)) {
			info.name = str;
		}
		if ("rootname".equals(currentElement)) {
			info.value = str;
		}
		if ("servicedomainrootname".equals(currentElement)) {
			info.type = str;
		}
		if ("listendomainrootname".equals(currentElement)) {
			info.description = str;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		currentElement = null;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// A new object per document keeps values from an earlier parse out of this result.
		info = new DefaultConfigInfo();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		currentElement = localName;
	}

}
