/* Stand-in for the Papaya social SDK (com.jalvedex.*), which no registry serves: only the members the app calls. */
package com.jalvedex.si;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

public class bQ {
	/** Reads key=value lines into the map. */
	public static void mapFromStream(InputStream stream, Map<String, String> map) throws IOException {
		Properties p = new Properties();
		p.load(stream);
		for (String key : p.stringPropertyNames()) {
			map.put(key, p.getProperty(key));
		}
	}
}
