/*
 * Holds one page of text-search results: total, start and count, a cache id and a description,
 * plus ResourceEntry items that SearchResultParser adds one at a time.
 */
package com.iflytek.somusic.http.request.textsearch;

import com.iflytek.somusic.http.request.BaseResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResourceEntry;

public class SearchResult extends BaseResult {
	private int total = 0;
	private int start = 0;
	private int count = 0;
	private String cacheId = null;
	private String desc = null;

	/**
	 * getItems hands out this same list, so a caller that changes it changes the result.
	 */
	private List items = new ArrayList();

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}

	public void addItem(ResourceEntry item) {
		this.items.add(item);
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getCacheId() {
		return cacheId;
	}

	public String getDesc() {
		return desc;
	}

	public List getItems() {
		return items;
	}
}
