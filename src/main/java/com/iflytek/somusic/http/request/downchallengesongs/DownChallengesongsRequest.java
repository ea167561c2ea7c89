/*
 * Request for the downChallengesongs endpoint with type code 18. Its single string param is read
 * by the matching handler to build the download URL.
 */
package com.iflytek.somusic.http.request.downchallengesongs;

import com.iflytek.somusic.http.request.BaseRequest;

/**
 * 下载挑战歌曲请求
 */
public class DownChallengesongsRequest extends BaseRequest
{
    /**
     * 请求参数
     */
    private String param;
    
    /**
     * 构造方法
     */
    public DownChallengesongsRequest()
    {
        super();
        super.endpoint = "downChallengesongs";
        super.type = 18;
    }
    
    public void setParam(String param) {
        this.param = param;
    }
    
    public String getParam() {
        return param;
    }

}
