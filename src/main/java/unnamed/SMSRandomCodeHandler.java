package unnamed;

import com.iflytek.entity.SMSRandomCode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Function:随机码处理器
 */
public class SMSRandomCodeHandler extends DefaultHandler {
	private SMSRandomCode result = new SMSRandomCode();
	private String currentTag;
	private String text;

	public SMSRandomCode getResult() {
		return result;
	}

	@Override
	public void characters(char ch[], int start, int length) {
		// Chunks are appended, so split text joins up. desc goes to phone, ustring to time, and
		// image to status.
		text = new String(ch, start, length);
		if ("returnresult".equals(currentTag)) {
			result.code += text;
		}
		if ("desc".equals(currentTag)) {
			result.phone += text;
		}
		if ("ustring".equals(currentTag)) {
			result.time += text;
		}
		if ("image".equals(currentTag)) {
			result.status += text;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		currentTag = null;
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		result = new SMSRandomCode();
	}
	

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		currentTag = localName;
	} 
	
}
