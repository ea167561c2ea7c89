/*
 * Mutable page of list results: total, items, page size and index, and page count.
 */
package unnamed;

import java.util.List;

public class PagedResult {

	public int total;
	public List items;
	/**
	 * The short type limits pageSize and pageIndex to 32767.
	 */
	public short pageSize;
	public short pageIndex;
	public int pageCount;

	public List getItems() {
		return items;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public void setPageSize(short pageSize) {
		this.pageSize = pageSize;
	}

	public short getPageSize() {
		return pageSize;
	}

	public void setPageIndex(short pageIndex) {
		this.pageIndex = pageIndex;
	}

	public short getPageIndex() {
		return pageIndex;
	}

}
