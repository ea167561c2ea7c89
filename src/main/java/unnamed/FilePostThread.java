/*
 * Uploads one file as the body of an HTTP POST on its own thread and reports the result through a
 * ResponseCallback. Call openConnection2 and setFilePath before start, because run uses both. run
 * sets Content-Length, streams the file, then turns the status into onSuccess or an error code.
 * The finally block disconnects, so onSuccess must finish reading the stream before it returns.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FilePostThread extends Thread {
	private String filePath = null;
	private ResponseCallback callback = null;
	private HttpURLConnection connection = null;
	
	private void notifyError(int errno) {
		if(callback != null) {
			callback.onError(errno);
		}
	}
	
	public void prepare() {

	}
	
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	/**
	 * Configures but does not connect: POST with output enabled, 30-second connect and read
	 * timeouts, no redirects, and the accept value sent as both Accept and Content-type. A
	 * malformed URL or an open failure reports error 0 and leaves connection unassigned.
	 */
	public void openConnection2(String requestUrl, String accpect) {
		try {
			URL url = new URL(requestUrl);
			connection = (HttpURLConnection)url.openConnection();
			
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			connection.setDefaultUseCaches(false);
			connection.setInstanceFollowRedirects(false);
			connection.setConnectTimeout(1000 * 30);
			connection.setReadTimeout(1000 * 30);
			connection.setRequestProperty("Accept", accpect);
			connection.setRequestProperty("Content-type", accpect);
			connection.setRequestProperty("Connection", "close");
		} catch (IOException e) {
			notifyError(0);
			e.printStackTrace();
		}
	}
	public void setCallback(ResponseCallback callback) {
		this.callback = callback;
	}
	@Override
	public void run() {
		try {
			File uploadFile = new File(filePath);
			//设置要传输文件的长度
			connection.setRequestProperty("Content-Length", String.valueOf(uploadFile.length()));
			connection.connect();
			// A missing file returns without any callback; the finally block still disconnects.
			if(!uploadFile.exists()) {
				return;
			}
			//向服务器写入文件数据输出流
			OutputStream out = connection.getOutputStream();
			FileInputStream in = new FileInputStream(filePath);
			byte[] buffer = new byte[1024];
			int size;
			while((size = in.read(buffer)) > 0) {
				out.write(buffer, 0, size);
			}
			out.flush();
			out.close();
			in.close();
			int statusCode = connection.getResponseCode();
			// Error codes: 408 gives 2, 404 gives 1, any other non-200 status gives 0, and I/O
			// failures below also give 0.
			if (statusCode != HttpURLConnection.HTTP_OK) {
				if(statusCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
					callback.onError(2);
				} else if(statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
					callback.onError(1);
				} else {
					callback.onError(0);
				}			
				DebugLog.log("StatusCode:" + statusCode);
			}
			else {
				InputStream inputStream = connection.getInputStream();
				if(callback != null && inputStream != null) {
					callback.onSuccess(inputStream);
				}
			}
			
		} catch (IOException e) {
			notifyError(0);
			e.printStackTrace();
		} finally {
			if(connection != null) {
				connection.disconnect();
				connection = null;
			}
		}

	}
}
