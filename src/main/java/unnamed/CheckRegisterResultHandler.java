/*
 * Parses a registration-check reply with SAX into a CheckRegisterResult, mapping returnresult to
 * code, desc to message and sessionid to data. The current tag is set on each element start and
 * cleared on each end, so text outside those elements is ignored.
 */
package unnamed;

import com.iflytek.entity.CheckRegisterResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Function:验证注册的处理类
 */
public class CheckRegisterResultHandler extends DefaultHandler {
	private CheckRegisterResult result = new CheckRegisterResult();
	private String currentTag;
	private String text;

	public CheckRegisterResult getResult() {
		return result;
	}

	public void characters(char ch[], int start, int length) {
		text = new String(ch, start, length);
		if ("returnresult".equals(currentTag)) {
			result.code = (text);
		}
		if ("desc".equals(currentTag)) {
			result.message = (text);
		}
		if ("sessionid".equals(currentTag)) {
			result.data = (text);
		}
	}

	public void endElement(String uri, String localName, String qName) {
		currentTag = null;
	}

	public void startDocument() throws SAXException {
		super.startDocument();
		// A fresh result per document lets one handler parse several replies without mixing
		// values.
		result = new CheckRegisterResult();
	}
	
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		currentTag = localName;
	}
}
