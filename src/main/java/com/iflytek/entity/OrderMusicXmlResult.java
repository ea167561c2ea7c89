/*
 * Public code and message strings of a reply, each empty by default.
 */
package com.iflytek.entity;

public class OrderMusicXmlResult {
	public String code = "";
	public String message = "";
}
