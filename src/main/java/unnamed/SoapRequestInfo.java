/*
 * Describes one SOAP call: endpoint URL, method name and namespace.
 */
package unnamed;

public class SoapRequestInfo {
	private String url;

	private String methodName;

	private String namespace;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	/**
	 * Plain concatenation with no separator, so the namespace must already end with one. For
	 * example, namespace ns/ and method Login give ns/Login.
	 */
	public String getSoapAction() {
		return namespace + methodName;
	}
	

}
