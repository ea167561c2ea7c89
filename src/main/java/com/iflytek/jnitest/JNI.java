/*
 * Declares native encrypt and decrypt methods; calling them requires their native implementations
 * to be loaded.
 */
package com.iflytek.jnitest;

public class JNI {

	public native int encrypt(String partitionID, int price, int cryptPrice);
	
	public native boolean decrypt(String partitionID, String price);
	
}
