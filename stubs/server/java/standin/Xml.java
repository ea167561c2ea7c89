/*
 * Stand-in for the product's servers: writes their compact XML replies (no whitespace between
 * elements, which some of the app's parsers need).
 */
package standin;

import java.util.ArrayDeque;
import java.util.Deque;

final class Xml {

	private final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
	private final Deque<String> open = new ArrayDeque<String>();

	Xml(String root) {
		open(root);
	}

	Xml open(String tag) {
		sb.append('<').append(tag).append('>');
		open.push(tag.split(" ")[0]);
		return this;
	}

	Xml close() {
		sb.append("</").append(open.pop()).append('>');
		return this;
	}

	Xml add(String tag, Object value) {
		sb.append('<').append(tag).append('>').append(escape(String.valueOf(value))).append("</").append(tag).append('>');
		return this;
	}

	/** The returnresult / desc pair that starts the portal replies. */
	Xml result(boolean success, String desc) {
		return add("returnresult", success ? "success" : "failure").add("desc", desc);
	}

	String done() {
		while (!open.isEmpty()) {
			close();
		}
		return sb.toString();
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
