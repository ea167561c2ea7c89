/*
 * Downloads a URL over HTTP on its own worker thread, in one request or in a series of Range
 * requests, and pushes the bytes into a DataSink if one is set, otherwise into an internal
 * CircularBuffer. startDownload resets state and starts run(), which loops over requests, follows
 * 302 redirects and hands 200 and 206 responses to handleResponse. Progress goes out as Message
 * codes to the DownloadHandler, and failures as code 4 with a negative status. stop() must be able
 * to wake a worker blocked in a read or a buffer write.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

public class HttpDownloader implements Runnable {
    private URL url;
    private HttpURLConnection connection;
    private InputStream inputStream;
    private DownloadHandler eventHandler = new DownloadHandler(this);
    private Thread thread = new Thread(this);
    private boolean running = false;
    private boolean cancelled = false;
    DownloadStateListener listener = null;
    DownloadCallback callback = null;

    /**
     * A size of 0 makes CircularBuffer use its 5120-byte default.
     */
    private CircularBuffer buffer = new CircularBuffer(0);
    /**
     * -1/-1 sends no Range header and fetches once; 0/0 fetches 50 KB chunks up to totalLength;
     * other non-negative values fetch chunks from rangeStart to rangeEnd.
     */
    private int rangeStart = 0, rangeEnd = 0;
    private String taskUrl = null;
    int totalLength = 0;
    String contentType = null;
    boolean finished = false;
    private Map headers = new TreeMap();
    private boolean responded = false;
    private DataSink dataSink = null;
    
    /**
     * Prefers the total after the slash in Content-Range, e.g. "bytes 0-51200/100000" gives
     * 100000, so a partial response still gives the full size; otherwise Content-Length, which is
     * -1 when unknown.
     */
    private int parseTotalLength(HttpURLConnection conn) {
        String range = conn.getHeaderField("Content-Range");
        return (range != null) ? Integer.parseInt(range.substring(range.indexOf("/") + 1)) : conn.getContentLength();
    }

    private String readContentType(HttpURLConnection connection) {
        return connection.getContentType();
    }

    /**
     * Codes used: 1 start requested, 2 worker running, 3 cancelled, 7 after each buffered chunk
     * and at the end in buffer mode, 5 at the end in sink mode, 6 after either, 8 content type
     * known, 9 total length known.
     */
    private void sendEvent(int event) {
        Message msg = new Message();
        msg.what = event;
        eventHandler.sendMessage(msg);
    }
    
    /**
     * The failing step is given as -1 to -8 in arg1, e.g. -6 for an unexpected response code.
     */
    private void sendStatus(int code) {
    	Message msg = new Message();
    	msg.what = 4;
    	msg.arg1 = code;
    	eventHandler.sendMessage(msg);
    }

    /**
     * Reads in 1 KB pieces and returns the byte count, -1 on an I/O error or -3 once cancelled; a
     * read of 0 just loops again.
     */
    private int readIntoSink(HttpURLConnection conn) {
        int length = 0;
        try {
            inputStream = conn.getInputStream();
            int nread;
            byte[] buf = new byte[1024];
            while (!cancelled) {
                Log.i("HttpDownloader", "Reading data...");
                try {
                    nread = inputStream.read(buf);
                } catch (IOException e) {
                    e.printStackTrace();
                    return -1;
                }
                if (nread <= 0) {
                    if (nread == -1) {
                        return length;
                    }
                } else {
                    length += nread;
                    dataSink.writeData(buf, nread);
                    if (cancelled) {
                        return -3;
                    }
                }
            }
            if (cancelled) length = -3;
            return length;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Like readIntoSink, but a write with clobber true waits while the buffer is full, and
     * cancelling the buffer in stop() wakes it.
     */
    private int readIntoBuffer(HttpURLConnection conn) {
        int length = 0;
        try {
            inputStream = conn.getInputStream();
            int nread;
            byte[] buf = new byte[1024];
            while (!cancelled) {
                Log.i("HttpDownloader", "Reading data...");
                try {
                    nread = inputStream.read(buf);
                } catch (IOException e) {
                    e.printStackTrace();
                    return -1;
                }
                if (nread <= 0) {
                    if (nread == -1) {
                        return length;
                    }
                } else {
                    length += nread;
                    buffer.write(buf, nread, true);
                    if (cancelled) {
                        return -3;
                    }
                    sendEvent(7);
                }
            }
            if (cancelled) length = -3;
            return length;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Content type and total length are fetched only on the first response of a download, and
     * rangeEnd is clamped to the total. Returns -1 after posting cancel (3), -7 for no usable
     * length or -8 for a read failure.
     */
    private int handleResponse(HttpURLConnection conn) {
        if (contentType == null) {
            contentType = readContentType(conn);
            if (contentType != null) {
                sendEvent(8);
            }
        }
        if (totalLength <= 0) {
            totalLength = parseTotalLength(conn);
            if (totalLength <= 0) {
            	sendStatus(-7);
            	return -1;
            }
            sendEvent(9);
        }
        if (rangeEnd > totalLength) rangeEnd = totalLength;
        int readResult = 0;

        if (dataSink == null) readResult = readIntoBuffer(conn);
        else readResult = readIntoSink(conn);

        if (readResult < 0) {
            if (readResult == -3)
                sendEvent(3); // cancelled
            else {
            	sendStatus(-8);
            }
            return -1;
        }
        return 0;
    }

    /**
     * -1/-1 passes the range check but leaves rangeStart negative, so run() sends no Range header
     * and ends after one response.
     */
    public int download(String url) {
        return startDownload(url, -1, -1);
    }

    /**
     * Rejects rangeEnd below rangeStart; otherwise stops any running worker first, since the
     * worker and this method share every field.
     */
    public int startDownload(String url, int rangeStart, int rangeEnd) {
        if (running) stop();
        if (rangeEnd - rangeStart < 0) return -1;
        sendEvent(1);
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        taskUrl = url;
        running = true;
        cancelled = false;
        finished = false;
        totalLength = 0;
        // cancel wakes any write still waiting and reset clears the stopped flag, so the new
        // download starts with an empty buffer.
        buffer.cancel();
        buffer.reset();
        thread = new Thread(this);
        thread.start();
        return 0;
    }

    /**
     * Order matters: the flags end both read loops and any waiting buffer write, closing the
     * stream and connection frees a blocked read, and only then can join return.
     */
    public void stop() {
        cancelled = true;
        buffer.cancel();
        if (thread != null && running) {
            try {
                if (inputStream != null) {
                    inputStream .close();
                }
                if (connection != null) {
                	connection.disconnect();
                }
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch(Exception e) {
            	e.printStackTrace();
            } finally {
                thread = null;
            }
        }
        buffer.reset();
        running = false;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;    
    }
    
    public void setDataSink(DataSink sink) {
        dataSink = sink;    
    }
    
    public void setListener(DownloadStateListener listener) {
        this.listener = listener;    
    }

    public void run() {
        int position = rangeStart;
        sendEvent(2);
        contentType = null;
        responded = false;
        int nextPosition = 0;
        while (!cancelled) {
            try {
                url = new URL(taskUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                sendStatus(-2);
                return;
            }
            try {
                connection = (HttpURLConnection) url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
                sendStatus(-3);
                return;
            } catch(Exception e) {
            	e.printStackTrace();
            	sendStatus(-1);
            	return;
            }
            // 50-second connect timeout; Connection: close asks for a new connection for each
            // chunk request.
            connection.setConnectTimeout(50000);
            connection.setRequestProperty("Connection", "close");
            if (totalLength > 0 && rangeEnd > totalLength) rangeEnd = totalLength;
            // request the data in chunks of 50 KB
            if (rangeStart >= 0 && rangeEnd >= 0) {
            	if (rangeEnd == 0 && rangeStart == 0) {
	                // With totalLength 100000: the first request asks bytes=0-51200 since the
	                // length is still unknown, and position becomes 51201; the second asks
	                // 51201-100000 after clamping, and position 100001 ends the loop.
	                nextPosition = position + (50 * 1024);
	                if (totalLength > 0 && nextPosition > totalLength) nextPosition = totalLength;
	                connection.setRequestProperty("RANGE", "bytes=" + position + "-" + nextPosition);
            	} else {
            		nextPosition = position + (50 * 1024);
            		if (nextPosition >= rangeEnd) nextPosition = rangeEnd;
            		connection.setRequestProperty("RANGE", "bytes=" + position + "-" + nextPosition);
            	}
            }
            if (!headers.isEmpty()) {
                for (Object obj : headers.entrySet()) {
                    Map.Entry entry = (Map.Entry) obj;
                    String name = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    connection.setRequestProperty(name, value);
                }
            }
            try {
                connection.connect();
            } catch (IOException e) {
                e.printStackTrace();
                sendStatus(-4);
                return;
            }

            int responseCode = 0;
            try {
                responseCode = connection.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
                sendStatus(-5);
                return;
            } catch(Exception e) {
            	e.printStackTrace();
            	sendStatus(-5);
            	return;
            }
            int readResult = 0;
            switch (responseCode) {
                case 200:
                    readResult = handleResponse(connection);
                    if (readResult < 0) return;
                    break;
                case 206:
                    readResult = handleResponse(connection);
                    if (readResult < 0) return;
                    break;
                // Retries with the Location URL at the same position; other 3xx codes fall to
                // default and fail with -6.
                case 302:
                    taskUrl = new String(connection.getHeaderField("Location"));
                    connection.disconnect();
                    continue;
                default:
                	connection.disconnect();
                	sendStatus(-6);
                    return;
            }
            // nextPosition stays 0 when no Range header was sent, so one response completes the
            // download.
            if (nextPosition <= 0) {
                finished = true;
                break;
            }
            // rangeEnd 0 means chunks up to the full length.
            int end = rangeEnd == 0 ? totalLength : rangeEnd;
            position = nextPosition + 1;
            if (position >= end) {
                finished = true;
                break;
            }
        }
        // Reached only by normal loop exit or cancel; error paths above return with no final
        // event.
        if (cancelled) sendEvent(3);
        else {
            if (dataSink == null) sendEvent(7);
            else sendEvent(5);
            sendEvent(6);
        }
    }
}
