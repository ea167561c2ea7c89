/*
 * Serves local HTTP requests by fetching the same path from the server's root URL and streaming
 * the body back. HEAD gets fixed audio headers without any fetch. GET and POST both open the
 * remote stream, but only GET attaches it as the response entity. The handler rewrites the shared
 * rootPath to drop a trailing slash.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.MethodNotSupportedException;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

class MusicRequestHandler implements HttpRequestHandler {
    final LocalHttpServer server;

    public MusicRequestHandler(LocalHttpServer server, String model) {
        this.server = server;
    }

    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        String method = request.getRequestLine().getMethod().toUpperCase(Locale.ENGLISH);
        if(!method.equals("GET") && !method.equals("HEAD") && !method.equals("POST")) {
            throw new MethodNotSupportedException(method + " method not supported");
        } else {
            Log.i("somusic", method);
            String contentType;
            InputStreamEntity entity;
            if(method.equals("HEAD")) {
                response.setStatusCode(200);
                response.setHeader("Content-Length", "0");
                response.setHeader("Content-Type", "audio/mpeg");
            } else {
                String uri = request.getRequestLine().getUri();
                // The URI begins with "/", so a root ending in "/music/" plus "/a.mp3" gives
                // ".../music/a.mp3" without a double slash.
                if(this.server.rootPath.endsWith("/")) {
                    this.server.rootPath = this.server.rootPath.substring(0, this.server.rootPath.length() - 1);
                }

                String realUrl = this.server.rootPath + uri;
                DebugLog.log("listenRealUrl:" + realUrl);
                URL url = new URL(realUrl);
                // A request whose combined URL leaves the root's scheme, host or port gets a 400
                // with no body.
                if(!isUnderRoot(uri, url)) {
                    response.setStatusCode(400);
                    return;
                }
                RangeHttpInputStream inputStream = new RangeHttpInputStream(url);

                // Opens again for as long as the reply's content type contains text/vnd.wap.wml,
                // so the body passed on comes from the first reply without it.
                do {
                    Log.i("somusic", "connection open");
                    inputStream.open();
                    contentType = inputStream.getContentType();
                    Log.i("somusic", "connection getContent type:" + contentType);
                } while(contentType != null && contentType.contains("text/vnd.wap.wml"));

                long contentLength = inputStream.getContentLength();
                if(method.equals("GET")) {
                    Log.i("somusic", "connection getContent length:" + contentLength);
                    // The length reported by the remote connection becomes the entity length.
                    entity = new InputStreamEntity(inputStream, contentLength);
                    response.setStatusCode(200);
                    response.setHeader("Content-Type", contentType);
                    response.setEntity(entity);
                }

                Log.i("somusic", "hanler requset is over");
            }
        }
    }

    private boolean isUnderRoot(String uri, URL url) throws IOException {
        // Rejects null URIs and those not starting with "/". The combined URL must then keep the
        // root's protocol, host (case-insensitively) and port, where getPort is -1 when no port is
        // written.
        if(uri == null || !uri.startsWith("/")) {
            return false;
        }
        URL base = new URL(this.server.rootPath);
        return url.getProtocol().equalsIgnoreCase(base.getProtocol())
                && url.getHost().equalsIgnoreCase(base.getHost())
                && url.getPort() == base.getPort();
    }
}
