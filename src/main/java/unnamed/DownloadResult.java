/*
 * Holds the three fields of a download reply. XmlResponse drives the parsing and calls handleNode,
 * which pulls each tag's text; parseResponse returns this same object so the caller can read the
 * getters.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Reply to a ringtone download order (DownloadRequest):
 * &lt;result&gt;&lt;returncode&gt;000000&lt;/returncode&gt;&lt;returndesc/&gt;&lt;downurl&gt;file url&lt;/downurl&gt;&lt;/result&gt;.
 */
public class DownloadResult extends XmlResponse {

	private String returnCode;
	private String returnDesc;
	private String downUrl;

	@Override
	protected void handleNode(XmlNodeReader reader) {
		returnCode = reader.getTagValue("returncode");
		returnDesc = reader.getTagValue("returndesc");
		downUrl = reader.getTagValue("downurl");
	}

	@Override
	public DownloadResult parseResponse(ByteArrayOutputStream buffer) {
		// The base parse runs first and fills the fields through handleNode, and only then is this
		// returned.
		super.parseResponse(buffer);
		return this;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnDesc() {
		return returnDesc;
	}

	public String getDownUrl() {
		return downUrl;
	}
}
