/*
 * Request for the downchallengelrc endpoint with type code 20. Its single string param is read by
 * the matching handler to build the download URL.
 */
package com.iflytek.somusic.http.request.downchallengelrc;

import com.iflytek.somusic.http.request.BaseRequest;

/**
 * 下载挑战秀歌词请求
 */
public class DownchallengelrcRequest extends BaseRequest
{
    /**
     * 请求参数
     */
    private String param;
    
    /**
     * 构造方法
     */
    public DownchallengelrcRequest()
    {
        super();
        super.endpoint = "downchallengelrc";
        super.type = 20;
    }
    
    public void setParam(String param) {
        this.param = param;
    }
    
    public String getParam() {
        return param;
    }

}
