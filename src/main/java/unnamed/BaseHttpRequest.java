/*
 * Base for one-shot HTTP requests. request() makes a fresh byte buffer and connection and passes
 * itself as the callback. When the connection reports success, the subclass's parseResponse turns
 * the buffered bytes into a result, and that result goes to the listener together with the request
 * type. A failure passes only an error code and the type. The cancelled flag, set by cancel(),
 * silences both paths and is never cleared, so a cancelled object reports nothing afterwards.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public abstract class BaseHttpRequest implements RecordCallback {

	private HttpResponseListener listener = null;

	private ByteArrayOutputStream buffer = null;

	private HttpConnection httpTask = null;
	
	private boolean cancelled = false;
	
	/**
	 * Stays -1 unless a subclass calls setRequestType before request(), and this value is what
	 * both listener callbacks receive.
	 */
	private int requestType = -1;

	private void notifyResult(Object result) {
		try {
			buffer.flush();
			buffer.close();
			if (listener != null && !cancelled)
				listener.onResult(result,requestType);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 需要子类实现，返回对应的结果
	 * 
	 * @param buffer
	 *            接收的HTTP响应
	 * @return 解析后的结果
	 */
	abstract protected Object parseResponse(ByteArrayOutputStream buffer);

	@Override
	public void onSuccess() {
		notifyResult(parseResponse(buffer));
	}

	@Override
	public void onRecorded(String path, long duration, String url) {

	}

	@Override
	public void onFailure(int errorCode) {
		if (listener != null && !cancelled)
			listener.onError(errorCode,requestType);
	}

	public void request(String url) {
		Log.i("somusic", "request url:" + url);
		DebugLog.log(">>> request url : "+url);
		httpTask = new HttpConnection();
		buffer = new ByteArrayOutputStream();
		buffer.reset();
		httpTask.execute(url, buffer, this);
	}

	public void setListener(HttpResponseListener resultListener) {
		this.listener = resultListener;
	}
	
	public void cancel(){
		cancelled = true;
		httpTask.cancel();
	}

	protected void setRequestType(int type){
		this.requestType = type;
	}

}
