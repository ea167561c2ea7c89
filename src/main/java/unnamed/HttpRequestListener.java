/*
 * Receives a finished request's result or error type, keyed by request ID.
 */
package unnamed;

import com.iflytek.somusic.http.request.BaseResult;

public interface HttpRequestListener {
	public void onHttpRequestCompleted(BaseResult result, int requestId);

	public void onHttpRequestError(int errorType, int requestId);
}
