/*
 * Public fields with no logic. Implementing Serializable lets an Intent carry the whole object as
 * an extra.
 */
package com.iflytek.entity;

import java.io.Serializable;

/**
 * A ring offered with an answer; travels to the result screen inside an Intent.
 */
public class PhoneRingModel implements Serializable {
	/**
	 * A fixed serialVersionUID means Java serialization does not derive one from the class shape,
	 * so compatible field changes do not by themselves break reading.
	 */
	private static final long serialVersionUID = 1L;
	public String resourceNo;
	public String songName;
	public String songerName;
	public String downloadUrl;
	public String cpNo;
	public String cpName;
	public String price;
	public String fileSize;
	public String filePlayTime;
	public String ringFileType;
	public String ringType;
	public String lyricUrl;
	public String orderCount;
	public String useType;
	public String productType;
}
