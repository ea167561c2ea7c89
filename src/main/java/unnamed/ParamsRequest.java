/*
 * Sends a user reset request whose URL the session data builds from six form values. The request
 * is tagged type 7, and the reply is parsed as an ErrorCodeResult holding the server's code,
 * description and optional URL.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class ParamsRequest extends BaseHttpRequest {

	@Override
	protected ErrorCodeResult parseResponse(ByteArrayOutputStream buffer) {
		return (new ErrorCodeResponse()).parseResponse(buffer);
	}

	/**
	 * 带参数请求
	 */
	public void requestWithParams(String proname, String pwd, String name, String phoneNo, String email, String answer) {

		String url = SoMusicApp.getInstance().getSessionData().getUserResetUrl(proname, pwd, name, phoneNo, email, answer);
		super.setRequestType(7);
		super.request(url);
	}

}
