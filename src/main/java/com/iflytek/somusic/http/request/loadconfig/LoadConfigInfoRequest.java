/*
 * Request for the config endpoint. It is the only request in this set that sets no type and
 * carries no parameter.
 */
package com.iflytek.somusic.http.request.loadconfig;

import com.iflytek.somusic.http.request.BaseRequest;

/**
 * 加载远程配置信息请求
 */
public class LoadConfigInfoRequest extends BaseRequest
{

    /**
     * 构造方法
     */
    public LoadConfigInfoRequest()
    {
        super();
        super.endpoint = "config";
    }

}
