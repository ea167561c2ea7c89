/*
 * Holds a request's type, echoed back as the callback id, and its endpoint.
 */
package com.iflytek.somusic.http.request;

public abstract class BaseRequest {
    protected int type;
    protected String endpoint;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
