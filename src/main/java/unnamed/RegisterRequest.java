/*
 * Sends a colour-ring registration for a service id: register builds the URL from session data,
 * marks the request as type 15 and sends it, and parseResponse returns a RegisterResult.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class RegisterRequest extends BaseHttpRequest {

	/**
	 * 定制彩铃
	 */
	public void register(String serviceId) {
		String url = SoMusicApp.getInstance().getSessionData().getRegisterUrl(serviceId);
		super.setRequestType(15);
		super.request(url);
	}

	@Override
	protected RegisterResult parseResponse(ByteArrayOutputStream buffer) {
		return (new RegisterResult()).parseResponse(buffer);
	}

}
