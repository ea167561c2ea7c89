/*
 * Fills one AutoLogin from a SAX parse: startElement records the current local tag name,
 * characters copies text into the field mapped to that tag, and endElement clears the tag so
 * whitespace between elements is not stored. The same result object serves every parse and is read
 * with getResult.
 */
package unnamed;

import com.iflytek.entity.AutoLogin;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 自动登录参数处理类
 * 
 */
public class AutoLoginHandler extends DefaultHandler {
	private AutoLogin result = new AutoLogin();
	private String text;// 文本
	private String currentTag;// 当前标签
	
	public AutoLogin getResult() {
		return result;
	}

	@Override
	public void characters(char ch[], int start, int length) {
		// Each call replaces the field with this chunk alone, so the stored value is the last
		// chunk delivered for the element.
		text = new String(ch, start, length);
		if ("returnresult".equals(currentTag)) {
			result.status = (text);
		}
		if ("desc".equals(currentTag)) {
			result.description = (text);
		}
		if ("sessionid".equals(currentTag)) {
			result.sessionId = (text);
		}
		if ("ustring".equals(currentTag)) {
			result.ustring = (text);
		}
		if ("image".equals(currentTag)) {
			result.image = (text);
		}
	}

	public void endElement(String uri, String localName, String qName) {
		currentTag = null;
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// XmlParser's parsers process namespaces, so localName is the tag name.
		currentTag = localName;
	}    
}
