/*
 * Reads the preferred APN row from the telephony provider and applies its proxy to the JVM-wide
 * http.proxyHost and http.proxyPort properties. When the row has both a user and a password, it
 * also installs a ProxyAuthenticator as the default Authenticator. getInstance must be called
 * first: it sets the static context and refreshes the ConnectivityManager and network info that
 * isWifiConnected and applyApnProxy read. All state is static.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.net.Authenticator;
import java.util.Properties;

public class ProxyManager {

    private static ProxyManager instance;
    private static Context context = null;
	private static ConnectivityManager connectivityManager;
	private static NetworkInfo networkInfo;
	private static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");
	private static Uri currentApnUri = Uri.parse("content://telephony/carriers/current");
	private static ProxyAuthenticator authenticator;

	private ProxyManager(Context context) {
		ProxyManager.context = context;
	}

	/**
	 * Only the first caller's context is kept, because the constructor runs once; later calls
	 * refresh only the connectivity fields.
	 */
	public static ProxyManager getInstance(Context context) {
		if (instance == null) {
			instance = new ProxyManager(context);
		}
		connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connectivityManager.getActiveNetworkInfo();
		return instance;
	}
	
	/**
	 * True only if some network is both connected and of Wi-Fi type; uses the manager from the
	 * last getInstance call.
	 */
	public static boolean isWifiConnected() {
		NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
		if (info != null && info.length > 0) {
			for (NetworkInfo ni : info) {
				int type = ni.getType();
				if (ni.isConnected() && type==ConnectivityManager.TYPE_WIFI) return true;
			}
		}
		return false;
	}
	
	public static void applyApnProxy() {
		Cursor c = context.getContentResolver().query(ProxyManager.preferApnUri, null,null, null, null);
		
		try {
		    
			int proxyIndex = -1;
			int portIndex = -1;
			int userIndex = -1;
			int passwordIndex = -1;
			int apnIndex = -1;
			// With no cursor or no rows every index stays -1, so every value stays null and the
			// proxy properties are removed below.
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				proxyIndex = c.getColumnIndex("proxy");
				portIndex = c.getColumnIndex("port");
				userIndex = c.getColumnIndex("user");
				passwordIndex = c.getColumnIndex("password");
				apnIndex = c.getColumnIndex("apn");
			}
			String apn = null;
			// An index other than -1 is only set inside the non-empty check, so c is non-null and
			// positioned whenever a getString runs.
			if (apnIndex != -1)
				apn = c.getString(apnIndex);
			String proxy = null;
			if (proxyIndex != -1) {
				proxy = c.getString(proxyIndex);
				// retry once with the current APN entry instead of the preferred one
				if(proxy!=null&&proxy.equals("10.0.0.200")&&ProxyManager.preferApnUri!=ProxyManager.currentApnUri){ 
				    // The swap changes the static URI for good, so later calls read the current
				    // APN. Because != compares references, the recursive call sees equal URIs and
				    // does not recurse again.
				    ProxyManager.preferApnUri=ProxyManager.currentApnUri;
				    ProxyManager.applyApnProxy();
					return;
				}
			}
			String port = null;
			if (portIndex != -1)
				port = c.getString(portIndex);

			String user = null;
			if (userIndex != -1)
				user = c.getString(userIndex);
			String password = null;
			if (passwordIndex != -1)
				password = c.getString(passwordIndex);
			// System properties are process-wide, so these changes reach every later URL
			// connection in the process.
			Properties prop = System.getProperties();

			if (proxy == null || proxy.equals("")) {
				prop.remove("http.proxyHost");
				prop.remove("http.proxyPort");
			} else {
				// proxy is already non-null in this branch, so proxySet depends only on port.
				if (proxy != null && port != null)
					prop.put("proxySet", "true");
				// Host and port are set only when the APN name contains wap in any case: an APN
				// named xwap sets them, while xnet leaves whatever values were already there.
				if (apn.toLowerCase().indexOf("wap") != -1) {
					if (proxy != null) {
						System.out.println(proxy);
						prop.setProperty("http.proxyHost", proxy);
					}
					if (port != null) {
						System.out.println(port);
						prop.setProperty("http.proxyPort", port);
					}
				}
				// setDefault replaces the process-wide authenticator.
				if (user != null && password != null) {
					authenticator = new ProxyAuthenticator(user, password);
					Authenticator.setDefault(authenticator);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This also runs on the early return after recursion and closes this call's cursor;
			// the recursive call closes its own.
			if (c != null)
				c.close();
		}
	}

}
