/*
 * Plain holder for an award's name, date and image URL strings, all null until set.
 */
package com.iflytek.entity;

public class AwardModel {

	private String name;
	private String date;
	private String imageUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * AwardIntroduceActivity reads this value as the id it passes to its download.
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
