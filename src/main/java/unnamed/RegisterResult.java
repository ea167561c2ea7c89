/*
 * Holds the parsed reply to a registration. handleNode copies the first returncode, returndesc and
 * registeraddress texts into fields, and parseResponse returns this so RegisterRequest can build
 * and parse it in one expression.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Reply to a colour-ring registration (RegisterRequest):
 * &lt;result&gt;&lt;returncode&gt;000000|301001&lt;/returncode&gt;&lt;returndesc/&gt;&lt;registeraddress/&gt;&lt;/result&gt;;
 * 301001 means the user has no colour-ring service yet.
 */
public class RegisterResult extends XmlResponse {

	private String returnCode;
	private String returnDesc;
	private String registerAddress;

	@Override
	protected void handleNode(XmlNodeReader reader) {
		// Each field stays null when its tag is absent or empty.
		returnCode = reader.getTagValue("returncode");
		returnDesc = reader.getTagValue("returndesc");
		registerAddress = reader.getTagValue("registeraddress");
	}

	@Override
	public RegisterResult parseResponse(ByteArrayOutputStream buffer) {
		super.parseResponse(buffer);
		return this;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnDesc() {
		return returnDesc;
	}

	public String getRegisterAddress() {
		return registerAddress;
	}
}
