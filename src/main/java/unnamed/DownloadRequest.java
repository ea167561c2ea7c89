/*
 * request turns an order address into the session's download URL, tags the request with type 16
 * and hands it to BaseHttpRequest; the reply bytes are parsed into a new DownloadResult.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class DownloadRequest extends BaseHttpRequest {

	@Override
	/**
	 * 按订购地址下载铃声
	 */
	public void request(String orderAddress) {
		String url = SoMusicApp.getInstance().getSessionData().getDownloadUrl(orderAddress);
		super.setRequestType(16);
		super.request(url);
	}

	@Override
	protected DownloadResult parseResponse(ByteArrayOutputStream buffer) {
		return (new DownloadResult()).parseResponse(buffer);
	}

}
