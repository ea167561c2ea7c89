/*
 * Holds one page of category data: description, cache id, total, start and count, plus a list of
 * CategoryItem entries, each with its own list of child items. CategoryResultParser fills it
 * through the setters and addItem.
 */
package com.iflytek.somusic.http.request.category;

import com.iflytek.somusic.http.request.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryResult extends BaseResult {
    private String desc;
    private String cacheId;
    private int total;
    private int start;
    private int count;
    /**
     * Raw list; addItem appends and setItems replaces it with the caller's own instance.
     */
    private List items = new ArrayList();

    public void setTotal(int count) {
        total = count;
    }

    public void addItem(CategoryItem item) {
        items.add(item);
    }

    public void setDesc(String value) {
        desc = value;
    }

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

    /**
     * Inner class, so each item is bound to a CategoryResult instance and must be created through
     * one.
     */
    public class CategoryItem implements Serializable {
        private List childItems;
        public String id;
        public String type;
        public String title;
        public String imageName;
        public String resourceStatus;
        /**
         * parseItem creates it inside a new empty result, not the container being filled.
         */
        final CategoryResult parent = CategoryResult.this;

        public CategoryItem() {
            // Starts empty so addChildItem needs no null check.
            childItems = new ArrayList();
        }

        public List getChildItems() {
            return this.childItems;
        }

        public void addChildItem(CategoryItem item) {
            childItems.add(item);
        }
    }
}
