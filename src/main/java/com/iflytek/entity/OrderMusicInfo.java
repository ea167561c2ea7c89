/*
 * Keeps every ring field as a string, price included, with no parsing or checks.
 */
package com.iflytek.entity;

/**
 * The ring a quiz question offers for ordering.
 */
public class OrderMusicInfo {
	public String resourceNo;
	public String songName;
	public String songerName;
	public String price;
	public String expireDate;
}
