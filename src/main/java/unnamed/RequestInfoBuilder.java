/*
 * Fills in url, method name and namespace on the single SoapRequestInfo this builder holds. Every
 * build call overwrites and returns that same object, so results from earlier calls change too.
 */
package unnamed;

public class RequestInfoBuilder {

	private SoapRequestInfo info = new SoapRequestInfo();

	public RequestInfoBuilder() {
	}

	public SoapRequestInfo build(String url, String methodName, String namespace) {
		info.setUrl(url);
		info.setMethodName(methodName);
		info.setNamespace(namespace);
		return info;
	}
}
