/*
 * SAX handler that fills a CheckNumResult from a flat response. startElement records the current
 * tag and characters copies its text into the matching field. endElement clears the tag, so text
 * between elements, such as a newline after a closing tag, is dropped.
 */
package unnamed;

import com.iflytek.entity.CheckNumResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CheckNumResultHandler extends DefaultHandler {

	private String currentElement;
	private CheckNumResult result = new CheckNumResult();

	public CheckNumResult getResult() {
		return result;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		String str = new String(ch, start, length);
		if ("returnresult".equals(currentElement)) {
			result.code = str;
		}
		if ("desc".equals(currentElement)) {
			result.message = str;
		}
		if ("ustring".equals(currentElement)) {
			result.phone = str;
		}
		if("image".equals(currentElement)){
			// Image text is concatenated across characters callbacks, so content delivered in
			// several chunks is joined; the other fields keep only the latest chunk.
			result.flag += str;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		currentElement = null;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		result = new CheckNumResult();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		currentElement = localName;
	}

}
