/*
 * Describes a paged query for challenge records. The constructor fixes the endpoint and type code,
 * and start carries the paging offset into the URL.
 */
package com.iflytek.somusic.http.request.querychallengerecord;

import com.iflytek.somusic.http.request.BaseRequest;

/**
 * 查询挑战记录
 */
public class QueryChallengeRecordRequest extends BaseRequest{

    /** 起始位置 */
    private int start = 0;

    public QueryChallengeRecordRequest() {
        endpoint = "querychallenge";
        type = 26;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

}
