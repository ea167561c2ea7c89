/*
 * Finds a handler for a request by appending "Handler" to the request's class name, creates it by
 * reflection, and starts it right away.
 */
package unnamed;

import android.util.Log;

import com.iflytek.somusic.http.request.BaseRequest;
import com.iflytek.somusic.http.request.BaseRequestHandler;

public class RequestHandlerFactory {
	public static BaseRequestHandler createHandler(BaseRequest request,
			HttpRequestListener listener) {
		Log.e("HttpRequestInvoker", "第二步");
		BaseRequestHandler object = null;
		// Example: a request of class a.b.FooRequest needs a class a.b.FooRequestHandler with a
		// public no-argument constructor.
		String handlerClassName = request.getClass().getName() + "Handler";
		Log.e("HttpRequestInvoker", request.getClass().getName());
	
		try {
			Class handlerClass = Class.forName(handlerClassName);
			object = (BaseRequestHandler) handlerClass.newInstance();
			Log.e("HttpRequestInvoker", "第三步");
			object.execute(request, listener);
		} catch (Exception e) {
			e.printStackTrace();
			object = null;
		}
		return object;
	}
}
