/*
 * Holds the automatic login reply as public strings that the parser fills and callers read
 * directly.
 */
package com.iflytek.entity;

/**
 * Reply to an automatic login at start.
 */
public class AutoLogin {
	public String status;
	public String description;
	public String sessionId;
	public String ustring;
	public String image;
}
