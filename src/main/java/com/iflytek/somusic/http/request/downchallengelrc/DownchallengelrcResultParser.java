/*
 * Builds a DownchallengelrcResult from the parsed response by taking the first value among the
 * downurl tags; any later downurl values are ignored.
 */
package com.iflytek.somusic.http.request.downchallengelrc;

import com.iflytek.somusic.http.request.BaseResult;
import com.iflytek.somusic.http.request.BaseResultParser;

import java.util.List;

import unnamed.XmlNodeReader;

/**
 * 下载挑战歌词结果解析
 */
public class DownchallengelrcResultParser extends BaseResultParser
{
    @Override
    protected BaseResult parseNode(XmlNodeReader reader) {
        DownchallengelrcResult result = new DownchallengelrcResult();
		List downurls = reader.getTagValues("downurl");
		// The raw List entry is cast to String, so the reader must return string values for
		// downurl.
		result.setDownUrl((String) downurls.get(0));// 下载地址的url

        return result;

    }
}
