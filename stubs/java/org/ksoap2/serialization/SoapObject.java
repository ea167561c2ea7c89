/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapObject (not served by Maven Central): a
 * named element with ordered properties. toString() gives "Name{key=value; key=value; }", with
 * nested objects printed the same way.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	private final String namespace;
	private final String name;
	private final List<String> keys = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(String key, Object value) {
		keys.add(key);
		values.add(value);
		return this;
	}

	public int getPropertyCount() {
		return keys.size();
	}

	public String getPropertyName(int index) {
		return keys.get(index);
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name).append('{');
		for (int i = 0; i < keys.size(); i++) {
			text.append(keys.get(i)).append('=').append(values.get(i)).append("; ");
		}
		return text.append('}').toString();
	}
}
