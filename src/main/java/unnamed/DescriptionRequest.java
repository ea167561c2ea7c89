/*
 * Fetches a description for a key. The session data turns the key into a URL, the request is
 * tagged type 3, and DescriptionResponse parses the reply.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class DescriptionRequest extends BaseHttpRequest {

	@Override
	/**
	 * 带参数请求
	 */
	public void request(String key) {
		// 设置该请求的类型为歌曲描述
		
		String url = SoMusicApp.getInstance().getSessionData().getDescriptionUrl(key);
		super.setRequestType(3);
		super.request(url);

	}

	@Override
	protected DescriptionResult parseResponse(ByteArrayOutputStream buffer) {
		return (new DescriptionResponse()).parseResponse(buffer);
	}

}
