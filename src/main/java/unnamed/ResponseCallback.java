/*
 * Receives an upload's response body stream, or a numeric error code.
 */
package unnamed;

import java.io.InputStream;

public interface ResponseCallback {
	void onSuccess(InputStream in);
	void onError(int errno);
}
