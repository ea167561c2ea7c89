/*
 * A caller starts a transfer with download; send, execute and the three-argument download all
 * start at offset 0. Each call stores its arguments in fields and starts a new worker thread
 * running run. stop and its aliases can be called from any thread: they set a volatile flag and
 * disconnect the live connection, which makes a blocked read throw and ends the worker quietly.
 * Chunks are appended to the caller's buffer under its lock, so a reader that synchronizes on the
 * same buffer only ever sees whole chunks.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * One GET on a worker thread into a buffer, reported through a RecordCallback: onRecorded(type,
 * totalSize, name) after the headers, onSuccess() at the end, onFailure(code) with 0 for a
 * failed call, 1 for a missing resource and 2 for a timeout. A download from an offset asks for
 * the rest with Range. Nothing is reported once it is stopped.
 */
public class HttpConnection implements Runnable {

	/** Told after each chunk written into the buffer. */
	public interface DataCallback {
		void onDataReceived();
	}

	private String url;
	private ByteArrayOutputStream buffer;
	private long offset;
	private RecordCallback callback;
	private DataCallback dataCallback;
	/**
	 * Volatile so that the worker sees a stop set from another thread, between chunks.
	 */
	private volatile boolean stopped = false;
	/**
	 * Volatile so that stop, on another thread, sees the connection the worker opened; it is null
	 * until run opens it, so a stop before that only sets the flag.
	 */
	private volatile HttpURLConnection connection;
	private Thread worker;

	public void setCallback(DataCallback callback) {
		this.dataCallback = callback;
	}

	/**
	 * download never clears stopped, so after a stop this must run before the next transfer, or
	 * that transfer would report nothing at all.
	 */
	public void reset() {
		stopped = false;
		offset = 0;
	}

	public void send(String url, ByteArrayOutputStream buffer, RecordCallback callback) {
		download(url, buffer, 0, callback);
	}

	public void execute(String url, ByteArrayOutputStream buffer, RecordCallback callback) {
		download(url, buffer, 0, callback);
	}

	public void download(String url, ByteArrayOutputStream buffer, RecordCallback callback) {
		download(url, buffer, 0, callback);
	}

	/**
	 * Synchronized so that two callers starting at once do not interleave their field writes.
	 */
	public synchronized void download(String url, ByteArrayOutputStream buffer, long offset, RecordCallback callback) {
		this.url = url;
		this.buffer = buffer;
		this.offset = offset;
		this.callback = callback;
		worker = new Thread(this, "HttpConnection");
		worker.start();
	}

	public void abort() {
		stop();
	}

	public void cancel() {
		stop();
	}

	public void stop() {
		stopped = true;
		HttpURLConnection c = connection;
		if (c != null)
			c.disconnect();
	}

	@Override
	public void run() {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			connection = c;
			c.setConnectTimeout(30000);
			c.setReadTimeout(30000);
			// Asks for an open-ended range: offset 1000 sends "bytes=1000-".
			if (offset > 0)
				c.setRequestProperty("Range", "bytes=" + offset + "-");
			int code = c.getResponseCode();
			if (code >= 400) {
				// 404 maps to 1, 408 to 2, and any other status of 400 or more to 0.
				fail(code == 404 ? 1 : code == 408 ? 2 : 0);
				return;
			}
			long length = c.getContentLength();
			// 206 means the range was honoured, so the length covers only the rest and the offset
			// is added back: offset 1000 with length 4000 gives 5000. A 200 reply sends the whole
			// file, so its length stands, and an unknown length of -1 stays -1.
			long total = (code == 206 && length >= 0) ? offset + length : length;
			String name = fileName(c);
			// Checked after the headers arrive, so a stop during connect reports nothing.
			if (stopped)
				return;
			callback.onRecorded(fileType(name, c.getContentType()), total, name);
			InputStream in = c.getInputStream();
			byte[] chunk = new byte[8192];
			int n;
			// The flag is checked before each read; a stop during a blocked read surfaces as an
			// IOException instead, which fail passes over in silence.
			while (!stopped && (n = in.read(chunk)) != -1) {
				synchronized (buffer) {
					buffer.write(chunk, 0, n);
				}
				if (dataCallback != null)
					dataCallback.onDataReceived();
			}
			in.close();
			c.disconnect();
			// A stop partway through the body ends the loop early and skips onSuccess.
			if (!stopped)
				callback.onSuccess();
		} catch (SocketTimeoutException e) {
			fail(2);
		} catch (IOException e) {
			// This also catches a malformed URL, because MalformedURLException is an IOException,
			// so a bad address reports 0.
			fail(0);
		}
	}

	private void fail(int code) {
		// Once stopped, no failure is reported, so a stop always ends in silence.
		if (!stopped && callback != null)
			callback.onFailure(code);
	}

	/** The name from Content-Disposition, else the last path segment of the URL. */
	private static String fileName(HttpURLConnection c) {
		String disposition = c.getHeaderField("Content-Disposition");
		if (disposition != null && disposition.indexOf("filename=") >= 0)
			return disposition.substring(disposition.indexOf("filename=") + 9).replace("\"", "").trim();
		String path = c.getURL().getPath();
		// Path "/x/song.mp3" gives "song.mp3"; a path that ends in '/' gives an empty name.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** The name's extension, else the subtype of the content type. */
	private static String fileType(String name, String contentType) {
		int dot = name.lastIndexOf('.');
		// The dot must not be the last character: "a.mp3" gives "mp3", while "a." falls through to
		// the content type.
		if (dot >= 0 && dot < name.length() - 1)
			return name.substring(dot + 1);
		if (contentType == null)
			return "";
		String type = contentType.split(";")[0].trim();
		// "audio/mpeg; charset=x" gives "mpeg"; a type with no '/' comes back whole, since indexOf
		// returns -1 and adding 1 gives 0.
		return type.substring(type.indexOf('/') + 1);
	}
}
