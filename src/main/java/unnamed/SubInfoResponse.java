/*
 * Parses an XML reply into a SubInfoResult. When a subrbtinfo value is present, the first one is
 * stored as subInfo; otherwise the first errdesc value is stored as the error description.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class SubInfoResponse extends XmlResponse {

	private SubInfoResult result;

	@Override
	protected void handleNode(XmlNodeReader reader) {
		String subinfo = (String) reader.getTagValues("subrbtinfo").get(0);
		if (subinfo == null) {
			reader.getTagValues("info").get(0);
			result.setErrorDesc((String) reader.getTagValues("errdesc").get(0));
		} else {
			result.setSubInfo(subinfo);
		}
	}

	@Override
	public SubInfoResult parseResponse(ByteArrayOutputStream buffer) {
		result = new SubInfoResult();
		super.parseResponse(buffer);
		return result;
	}

}
