/*
 * Wraps a DOM Element and turns tag lookups into lists of text; every XmlResponse subclass reads
 * its reply through it in handleNode.
 */
package unnamed;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads element texts under a DOM root by tag name.
 */
public class XmlNodeReader {

	private Element root;

	public XmlNodeReader(Element root) {
		this.root = root;
	}

	/**
	 * One entry per element named tag under the root, in document order: its text, or null when
	 * it has none. Empty when there is no such element.
	 */
	public ArrayList getTagValues(String tag) {
		ArrayList<String> values = new ArrayList<String>();
		// getElementsByTagName matches descendants at any depth with exactly that name, so "title"
		// never matches songtitle but does match a title nested inside another element.
		NodeList nodes = root.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			String text = nodes.item(i).getTextContent();
			// getTextContent joins all descendant text. An empty element such as an empty
			// returndesc yields null here, so callers cannot tell an empty element from a missing
			// one.
			values.add(text == null || text.length() == 0 ? null : text);
		}
		return values;
	}

	/** The text of the first element named tag, or null when there is none. */
	public String getTagValue(String tag) {
		ArrayList values = getTagValues(tag);
		return values.isEmpty() ? null : (String) values.get(0);
	}
}
