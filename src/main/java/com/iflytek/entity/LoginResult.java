/*
 * Public string fields only. Nothing here checks status, so callers must test it before using
 * sessionId.
 */
package com.iflytek.entity;

/**
 * Reply to a login: status (returnresult), desc, the session id, the key of a new captcha
 * (ustring) and its Base64 image.
 */
public class LoginResult {
	public String status;
	public String desc;
	public String sessionId;
	public String sessionKey;
	public String imageData;
}
