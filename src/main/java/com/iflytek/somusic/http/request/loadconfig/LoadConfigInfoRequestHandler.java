/*
 * Fetches the remote configuration: buildUrl takes the config address from the app's session data,
 * and parseResult turns the reply bytes into a result.
 */
package com.iflytek.somusic.http.request.loadconfig;

import com.iflytek.somusic.http.request.BaseRequest;
import com.iflytek.somusic.http.request.BaseRequestHandler;
import com.iflytek.somusic.http.request.BaseResult;

import java.io.ByteArrayOutputStream;

import unnamed.SoMusicApp;

/**
 * 加载远程配置信息请求. The reply is the config XML that ConfigInfoParser reads.
 */
public class LoadConfigInfoRequestHandler extends BaseRequestHandler {

	@Override
	protected BaseResult parseResult(ByteArrayOutputStream os) {
		// Any parse exception is printed and turned into a null result, so callers must cope with
		// null.
		try {
			return ConfigInfoParser.parse(os);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected String buildUrl(BaseRequest request) {
		return SoMusicApp.getInstance().getSessionData().getConfigUrl();
	}

}
