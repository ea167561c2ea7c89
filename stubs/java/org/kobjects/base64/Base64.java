/*
 * Stand-in for org.kobjects.base64.Base64 (kobjects is not served by Maven Central): decodes
 * Base64 text, skipping line breaks and other whitespace.
 */
package org.kobjects.base64;

public class Base64 {

	public static byte[] decode(String s) {
		// Skips characters outside Base64; kobjects throws a RuntimeException on them.
		return java.util.Base64.getMimeDecoder().decode(s);
	}
}
