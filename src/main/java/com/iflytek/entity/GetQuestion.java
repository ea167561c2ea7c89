/*
 * Public fields with no behaviour: the code that reads the question reply fills them, and callers
 * read them directly.
 */
package com.iflytek.entity;

import java.util.ArrayList;

/**
 * A quiz question as read from the question service's reply.
 */
public class GetQuestion {
	public boolean success;
	public String returnCode;
	public String description;
	public String randomId;
	public String questionText;
	public String musicUrl;
	public ArrayList options;
	public String gameType;
	public String questionId;
	public String resourceType;
	public String resourceNo;
	/**
	 * price is an int here, while OrderMusicInfo keeps its price as a String, so moving the value
	 * between the two needs a conversion.
	 */
	public int price;
	public String singerName;
	public String expireDate;
	public String songName;
	public String songNo;
}
