/*
 * SAX handler that fills a LoginResult from a login response. The current tag is set on each start
 * tag and cleared on each end tag, so characters stores text only while inside a known element.
 */
package unnamed;

import com.iflytek.entity.LoginResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Maps returnresult, desc, sessionid, ustring and image to status, desc, sessionId, sessionKey
 * and imageData.
 */
public class LoginResultHandler extends DefaultHandler{

	/**
	 * Stays null until startDocument runs, so getResult returns null if no parse has started.
	 */
	private LoginResult result;
	private String currentElement;
	
	public LoginResult getResult() {
		return result;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		String str = new String(ch, start, length);
		if("returnresult".equals(currentElement)){
			result.status = str;
		}
		if("desc".equals(currentElement)){
			result.desc = str;
		}
		if("sessionid".equals(currentElement)){
			result.sessionId = str;
		}
		if("ustring".equals(currentElement)){
			result.sessionKey = str;
		}
		if("image".equals(currentElement)){
			// Image text starts from null and is concatenated across callbacks, so chunks "ab"
			// then "cd" are kept as "abcd".
			result.imageData = result.imageData == null ? str : result.imageData + str;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		currentElement = null;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		result = new LoginResult();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		currentElement = localName;
	}
	
}
