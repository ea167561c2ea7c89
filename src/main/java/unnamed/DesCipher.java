/*
 * Encrypts a byte array with DES in ECB mode with PKCS7 padding and returns the ciphertext, or
 * null when the final step fails.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
	/**
	 * A fresh Cipher is assigned here on every encrypt call, and the last one created stays
	 * referenced.
	 */
	static Cipher cipher = null;
	private static byte[][] tables = new byte[10][24];

	/**
	 * Exceptions from doFinal, including runtime ones, are printed and turned into a null return
	 * instead of being thrown.
	 */
	public static byte[] encrypt(byte[] input, byte[] keyBytes) {
		SecretKeySpec key = new SecretKeySpec(keyBytes, "DES/ECB/PKCS7Padding");

		try {
			cipher = Cipher.getInstance("DES/ECB/PKCS7Padding");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}

		try {
			cipher.init(Cipher.ENCRYPT_MODE, key);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}

		try {
			// Padding always adds bytes up to the next 8-byte block. Example: 15 input bytes give
			// 16 output bytes, and 16 input bytes give 24.
			return cipher.doFinal(input);
		} catch (IllegalBlockSizeException ibe) {
			ibe.printStackTrace();
		} catch (BadPaddingException bpe) {
			bpe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}
}
