/*
 * Describes a colour-ring query. The constructor fixes the endpoint and type code, and ringId is
 * the one value the handler passes into the URL.
 */
package com.iflytek.somusic.http.request.querycolorring;

import com.iflytek.somusic.http.request.BaseRequest;

/**
 * 查询彩铃
 */
public class QueryColorringRequest extends BaseRequest{

    private String ringId = "";

    public QueryColorringRequest() {
        endpoint = "querycolorring";
        type = 28;
    }

    public void setRingId(String ringId) {
        this.ringId = ringId;
    }

    public String getRingId() {
        return ringId;
    }
}
