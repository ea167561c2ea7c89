/*
 * Fills an OrderMusicXmlResult with SAX, appending every characters chunk of returnresult to code
 * and of desc to message, so a value split across several callbacks is joined in order.
 */
package unnamed;

import com.iflytek.entity.OrderMusicXmlResult;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class OrderMusicXmlResultHandler extends DefaultHandler {
	private OrderMusicXmlResult result = new OrderMusicXmlResult();
	
	private String currentTag;
	private String text;
	
	public OrderMusicXmlResult getResult() {
		return result;
	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
		text = new String(ch, start, length);
		if ("returnresult".equals(currentTag)) {
			result.code += text;
		}
		if ("desc".equals(currentTag)) {
			result.message += text;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Clearing the tag stops text between elements being appended.
		currentTag = null;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		currentTag = localName;
	}
}
