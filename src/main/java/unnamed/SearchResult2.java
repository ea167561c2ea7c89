/*
 * Holder for one search response with a name, description, type, URL, paging counts, cache ID,
 * return text and a list of ItemGroup results. Except for the item list, the fields are only
 * written through setters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SearchResult2 {
	private String name = null;
	private String description = null;
	private int type = 0;
	private String url = null;
	private int pageSize = 0;
	private int total = 0;
	/**
	 * Starts as an empty list, never null, so addItem and getItems work without setup. getItems
	 * returns this same list, so changes made through it show up here.
	 */
	private List items = new ArrayList();
	private String returnResult = null;
	private String cacheId = null;
	/**
	 * start, count, pageSize and total stay zero until set.
	 */
	private int start = 0;
	private int count = 0;

	public List getItems() {
		return items;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addItem(ItemGroup item) {
		items.add(item);
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setReturnResult(String returnResult) {
		this.returnResult = returnResult;
	}

	public void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
