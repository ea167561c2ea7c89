/*
 * Parses an unsubscribe reply with SAX into an UnSubscribeModel, copying returnresult text to
 * result and desc text to message while that element is current.
 */
package unnamed;

import com.iflytek.entity.UnSubscribeModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 取消订阅响应处理器
 * 
 */
public final class UnSubscribeHandler extends DefaultHandler {
    /* 取消订阅响应结果 */
	private UnSubscribeModel result = new UnSubscribeModel();
    /* 当前节点 */
	private String currentTag;
	
	public UnSubscribeModel getResult() {
		return result;
	}

	@Override
	public void characters(char ch[], int start, int length) {		
		// Each chunk replaces the field, so the stored value is the last chunk delivered for that
		// element.
		String text = new String(ch, start, length);
		if ("returnresult".equals(currentTag)) {
			result.result = (text);
		}
		if ("desc".equals(currentTag)) {
			result.message = (text);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		currentTag = null;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		currentTag = localName;
	}    
}
