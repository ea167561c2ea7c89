/*
 * Queries a song's order information: sendOrder builds the URL from session data, marks the
 * request as type 17 and sends it, and parseResponse turns the reply into an OrderResult.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class OrderRequest extends BaseHttpRequest {

	/**
	 * 查询订购信息; kind 1 彩铃, 2 铃声
	 */
	public void sendOrder(String id, int kind) {
		String url = SoMusicApp.getInstance().getSessionData().getOrderUrl(id, kind);
		super.setRequestType(17);
		super.request(url);
	}

	@Override
	protected OrderResult parseResponse(ByteArrayOutputStream buffer) {
		return (new OrderResult()).parseResponse(buffer);
	}

}
