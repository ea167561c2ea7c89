/*
 * Builds an ImageCode from a SAX parse: the tag named in startElement selects a field and each
 * characters chunk inside it is appended, mapping returnresult to code, desc to imageUrl, ustring
 * to key and image to timestamp.
 */
package unnamed;

import com.iflytek.entity.ImageCode;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 验证码处理类
 * 
 */
public class ImageCodeHandler extends DefaultHandler {
	private String currentTag;// 当前标签
	private String text;// 文本
	private ImageCode imageCode = new ImageCode();

	public ImageCode getImageCode() {
		return imageCode;
	}

	@Override
	public void characters(char ch[], int start, int length) {
		text = new String(ch, start, length);
		if ("returnresult".equals(currentTag)) {
			imageCode.code += text;
		}
		if ("desc".equals(currentTag)) {
			imageCode.imageUrl += text;
		}
		if ("ustring".equals(currentTag)) {
			imageCode.key += text;
		}
		if ("image".equals(currentTag)) {
			imageCode.timestamp += text;
		}
	}

	public void endElement(String uri, String localName, String qName) {
		// Clearing here keeps whitespace after a closing tag out of the fields.
		currentTag = null;
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		currentTag = localName;
	}
}
