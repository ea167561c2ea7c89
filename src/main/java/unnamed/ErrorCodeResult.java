/*
 * Carries a server error code and description, plus a URL that ErrorCodeResponse fills in only for
 * code 000000; otherwise url stays null.
 */
package unnamed;

public class ErrorCodeResult {

	private String errorCode;
	private String errorDesc;
	private String url;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	
	
}
