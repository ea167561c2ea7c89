/*
 * Parses an XML reply into an ErrorCodeResult. The first errcode and errdesc values are always
 * read, and the first url value is read only when the code equals 000000.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class ErrorCodeResponse extends XmlResponse {

	private ErrorCodeResult result;

	@Override
	protected void handleNode(XmlNodeReader reader) {
		result.setErrorCode((String) reader.getTagValues("errcode").get(0));
		result.setErrorDesc((String) reader.getTagValues("errdesc").get(0));
		if (result.getErrorCode().equals("000000")) {
			result.setUrl((String) reader.getTagValues("url").get(0));
		}
	}

	@Override
	public ErrorCodeResult parseResponse(ByteArrayOutputStream buffer) {
		result = new ErrorCodeResult();
		super.parseResponse(buffer);
		return result;
	}

}
