/*
 * Describes a paged query for the challenge song list. The constructor fixes the endpoint and type
 * code, and cacheId together with start select the page the handler requests.
 */
package com.iflytek.somusic.http.request.querychallengesongs;

import com.iflytek.somusic.http.request.BaseRequest;

/**
* 查询挑战歌曲列表
 * */
public class QueryChallengesongsRequest extends BaseRequest{

    /** 分页缓存id */
    private String cacheId = "";

    /** 起始位置 */
    private int start;

    public QueryChallengesongsRequest() {
        endpoint = "queryChallengesongs";
        type = 19;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public String getCacheId() {
        return cacheId;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getStart() {
        return start;
    }
}
