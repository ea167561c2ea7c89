package com.iflytek.somusic.http.request.category;

import com.iflytek.somusic.http.request.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Filled from the desc, cacheid, total, start and count tags. items gets one entry per closing
 * item tag.
 */
public class CategoryResult extends BaseResult {
    private String desc;
    private String cacheId;
    private int total;
    private int start;
    private int count;
    private List items = new ArrayList();

    public void setTotal(int count) {
        total = count;
    }

    public void addItem(CategoryResult$CategoryItem item) {
        items.add(item);
    }

    public void setDesc(String value) {
        desc = value;
    }

    /**
     * Replaces the list, so later addItem calls write into the given list.
     */
    public void setItems(List playlist) {
        this.items = playlist;
    }

    public int getTotal() {
        return total;
    }

    public List getItems() {
        return items;
    }

    public void setCacheId(String id) {
        cacheId = id;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getStart() {
        return start;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
