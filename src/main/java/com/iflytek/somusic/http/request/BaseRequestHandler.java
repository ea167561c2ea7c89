/*
 * Runs one HTTP request per execute call. It builds the URL through the subclass, then starts a
 * fresh connection that writes into a new buffer and calls back here. On success the subclass
 * parses the buffer and the result goes to the listener; on failure the error code does. Both
 * carry the request type as id and are suppressed after cancel.
 */
package com.iflytek.somusic.http.request;

import android.util.Log;

import java.io.ByteArrayOutputStream;

import unnamed.HttpConnection;
import unnamed.HttpRequestListener;
import unnamed.RecordCallback;

public abstract class BaseRequestHandler implements RecordCallback {

    private HttpRequestListener listener;
    private HttpConnection connection = null;
    private ByteArrayOutputStream buffer = null;
    private boolean cancelled = false;
    private int requestId = 0;

    private void deliverResult(BaseResult result) {
        try {
            // Closing a ByteArrayOutputStream leaves its bytes intact; whatever parseResult
            // returned, including null, is delivered.
            buffer.flush();
            buffer.close();
            if (listener != null && !cancelled) {
                listener.onHttpRequestCompleted(result, requestId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected abstract BaseResult parseResult(ByteArrayOutputStream stream);

    protected abstract String buildUrl(BaseRequest request);

    @Override
    public void onRecorded(String playUrl, long speed, String audioRecordPath) {

    }

    @Override
    public void onSuccess() {
        deliverResult(parseResult(buffer));
    }

    @Override
    public void onFailure(int errorCode) {
        if (listener != null && !cancelled) {
            listener.onHttpRequestError(errorCode, requestId);
        }
    }

    public void execute(BaseRequest request, HttpRequestListener listener) {
        String url = buildUrl(request);
        Log.i(this.getClass().getSimpleName(), "request url:" + url);

        this.listener = listener;
        this.requestId = request.getType();  //区分回调
        // Reset on every call, so cancelling an earlier request does not silence this one.
        this.cancelled = false;

        connection = new HttpConnection();
        buffer = new ByteArrayOutputStream();
        buffer.reset();
        connection.send(url, buffer, this);
    }

    public void cancel() {
        cancelled = true;
        connection.abort();
    }
}
