/*
 * Asks for the current user's info and parses the reply into a SubInfoResult.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class UserRequest extends BaseHttpRequest {

	@Override
	protected SubInfoResult parseResponse(ByteArrayOutputStream buffer) {
		return (new SubInfoResponse()).parseResponse(buffer);
	}

	/**
	 * 查询当前用户的信息
	 */
	public void requestCurrentUser() {
		String url = SoMusicApp.getInstance().getSessionData().getSubInfoUrl();
		// A null URL means there is no current user. The listener then gets error code 0, with
		// type -1 or the last type set, and no network call is made.
		if (url == null) {
			// 表示当前没有用户
			super.onFailure(0);
		} else {
			super.setRequestType(6);
			super.request(url);
		}
	}

}
