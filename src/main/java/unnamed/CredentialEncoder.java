/*
 * Block-level Base64 helpers: a decode lookup table, plus one-block encode and decode that hand
 * the bit work to the platform codec.
 */
package unnamed;

import android.util.Base64;

/**
 * Base64 by blocks for Base64OutputStream, on top of android.util.Base64.
 */
public class CredentialEncoder {

	/**
	 * The standard Base64 alphabet, in which each character's index is its 6-bit value: 'A' is 0
	 * and '/' is 63.
	 */
	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	/** Decode table for 7-bit characters: the value, -1 for '=', -5 for whitespace, -9 invalid. */
	public static byte[] alphabetFor(int options) {
		byte[] table = new byte[128];
		// Every entry starts out invalid, and the loop and lines below then overwrite the
		// alphabet, padding and whitespace entries.
		java.util.Arrays.fill(table, (byte) -9);
		for (int i = 0; i < ALPHABET.length(); i++)
			table[ALPHABET.charAt(i)] = (byte) i;
		table['='] = -1;
		table[' '] = table['\t'] = table['\n'] = table['\r'] = -5;
		return table;
	}

	/** Encodes n (1 to 3) bytes of src into the four characters of b4 and returns b4. */
	public static byte[] encodeBlock(byte[] b4, byte[] src, int n, int options) {
		// NO_WRAP keeps the output at exactly four characters with no line break; for n below 3
		// the output is padded with '=', so one input byte gives two characters followed by "==".
		System.arraycopy(Base64.encode(src, 0, n, Base64.NO_WRAP), 0, b4, 0, 4);
		return b4;
	}

	/** Decodes four characters of src into dest; returns the number of bytes written. */
	public static int decodeBlock(byte[] src, int off, byte[] dest, int destOff, int options) {
		// Two '=' pads give 1 byte, one pad gives 2 and no pad gives 3, so dest must have room for
		// up to three bytes at destOff.
		byte[] decoded = Base64.decode(src, off, 4, Base64.DEFAULT);
		System.arraycopy(decoded, 0, dest, destOff, decoded.length);
		return decoded.length;
	}
}
