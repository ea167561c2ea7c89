/*
 * Parameters for a category request: description, cache id and start offset, which
 * CategoryRequestHandler reads to build the URL.
 */
package com.iflytek.somusic.http.request.category;

import com.iflytek.somusic.http.request.BaseRequest;

public class CategoryRequest extends BaseRequest {
    private String categoryDesc = "";
    private String cacheId = "";
    private int start;

    public CategoryRequest() {
        endpoint = "category";
        // Type 2 becomes the request id passed back to the listener.
        type = 2;
    }

    public void setCategoryDesc(String value) {
        categoryDesc = value;
    }

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setCacheId(String id) {
        cacheId = id;
    }

    public String getCacheId() {
        return cacheId;
    }

    public int getStart() {
        return start;
    }
}
