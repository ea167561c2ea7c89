/*
 * Holds code, imageUrl, key and timestamp strings, each empty by default, with no behaviour.
 */
package com.iflytek.entity;

public class ImageCode {
	public String code = "";
	public String imageUrl = "";
	public String key = "";
	public String timestamp = "";
}
