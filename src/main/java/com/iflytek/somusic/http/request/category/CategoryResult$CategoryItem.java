package com.iflytek.somusic.http.request.category;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryResult$CategoryItem implements Serializable {
    private List childItems;
    public String id;
    public String type;
    public String title;
    public String imageName;
    public String resourceStatus;
    /**
     * parseItem passes a new empty result here, not the container being filled.
     */
    final CategoryResult parent;

    public CategoryResult$CategoryItem(CategoryResult result) {
        parent = result;
        // Starts empty and is never null.
        childItems = new ArrayList();
    }

    public List getChildItems() {
        return this.childItems;
    }

    public void addChildItem(CategoryResult$CategoryItem item) {
        childItems.add(item);
    }
}
