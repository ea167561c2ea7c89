/*
 * Fetches a URL with HttpURLConnection and returns its body as one string. The connection, stream
 * and reader live in static fields that each call fills and then clears, so the class lock runs
 * calls one at a time. A failure to open the URL or get the stream turns into an empty result. A
 * failure partway through reading returns the text read so far, not an exception.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpFetcher {


	private static URL url ;
	private static HttpURLConnection connection ;
	private static InputStream inputStream ;
	private static BufferedReader reader ;

	
	
	/**
	 * Returns the body with line breaks dropped, or "" on any failure. The fields are shared
	 * statics, so calls take turns: one thread's cleanup would otherwise close another's socket.
	 */
	public static synchronized String fetchText(String urlStr){
		String r = "" , text = "";
		DebugLog.log("urlStr= " + urlStr);
		try{
			url = new URL(urlStr);
			connection = (HttpURLConnection)url.openConnection();
			// These are 20-second limits. A connect timeout ends in the getInputStream catch and
			// gives an empty result; a read timeout ends in the read catch with partial text.
			connection.setReadTimeout(20000);
			connection.setConnectTimeout(20000);
			
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestProperty("Pragma", "no-cache");
			connection.setRequestProperty("Cache-Control", "no-cache");
			connection.setRequestProperty("Content-Type", "text/xml");
	
			try {
				// getInputStream throws on HTTP error statuses as well as on network failures;
				// either case sets the stream to null, and the method returns "".
				inputStream = connection.getInputStream();
			}catch(Exception ie){
				inputStream = null;
			}
			
			if (inputStream != null){
				// No charset is given, so the platform default decodes the bytes.
				reader = new BufferedReader(new InputStreamReader(inputStream));
				String line = "";
				try{
					line = reader.readLine();
					text = "";
				
					while((line)!=null)  {
						// Lines are joined with no separator, so a body of a, newline, b comes
						// back as ab.
						text += line;
						line = reader.readLine();
					}
					r = text;
				}
				catch(Exception ie){
					// keep whatever was read before the failure
					r = text;
				}
			}
			else{
				r="";
			}
		}catch (MalformedURLException e) {
			e.printStackTrace();
			r = "";
		} catch (IOException e) {
			e.printStackTrace();
			r = "";
		}
		finally{
			// Closing the reader also closes the wrapped input stream; nulling the static fields
			// leaves no handles for the next call to find.
			if(reader!=null){
				try {
					reader.close();
					reader=null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(connection!=null){
				connection.disconnect();
				connection = null;
			}
			url = null;
		}
		return r;
	}
	
	
	
}
