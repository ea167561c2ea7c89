/*
 * Holds either the subInfo text or an error description filled in by SubInfoResponse; the other
 * field stays null.
 */
package unnamed;

public class SubInfoResult {

	private String subInfo;
	private String errorDesc;
	

	public String getSubInfo() {
		return subInfo;
	}

	public void setSubInfo(String subInfo) {
		this.subInfo = subInfo;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

}
