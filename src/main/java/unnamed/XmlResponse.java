/*
 * Base of the reply parsers: parseResponse builds a DOM from the buffer's bytes and passes the
 * root, wrapped in an XmlNodeReader, to the subclass's handleNode. Each subclass overrides
 * parseResponse to return its own result object.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * DOM parse of a reply buffer; subclasses read the nodes they need in handleNode.
 */
public abstract class XmlResponse {

	protected abstract void handleNode(XmlNodeReader reader);

	/**
	 * Errors in the reply or in handleNode are printed and leave the result as far as it got.
	 */
	public Object parseResponse(ByteArrayOutputStream buffer) {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(buffer.toByteArray())).getDocumentElement();
			handleNode(new XmlNodeReader(root));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The base always returns null, so subclasses call super only for its effect and then
		// return their own object.
		return null;
	}
}
