/*
 * Request for the querychallengepm endpoint with type code 21. Its param starts as an empty string
 * rather than null, so the handler gets an empty string if setParam is never called.
 */
package com.iflytek.somusic.http.request.querychallengechart;

import com.iflytek.somusic.http.request.BaseRequest;

/**
 * 查询挑战排名
 * 请求
 */
public class QueryChallengeChartRequest extends BaseRequest
{
    private String param = "";
    /**
     * 构造方法
     */
    public QueryChallengeChartRequest()
    {
        super();
        super.endpoint = "querychallengepm";
        super.type = 21;
    }
    
    public void setParam(String param) {
        this.param = param;
    }
    
    public String getParam() {
        return param;
    }

}
