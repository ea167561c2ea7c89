/*
 * Receives outcomes from BaseHttpRequest. Both callbacks carry the request type, so one listener
 * can tell several requests apart.
 */
package unnamed;

public interface HttpResponseListener {

	/**
	 * 成功解析结果时回调
	 * 
	 * @param result
	 *            解析得到的结果
	 * @param type
	 *            请求类型
	 */
	void onResult(Object result, int type);

	/**
	 * 错误时回调
	 * 
	 * @param errorCode
	 *            错误码
	 * @param type
	 *            请求类型
	 */
	void onError(int errorCode, int type);
}
