/*
 * Builds a two-part signature. The device key is encrypted with DES under a key made from the salt
 * plus the last three characters of the current HHmmss time, then Base64-encoded and paired with
 * that time. initDeviceKey must run first, or deviceKey keeps its empty default.
 */
package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceSignature {

	private static String salt = "xxxxx";
	private static String deviceKey = "";

	public static void initDeviceKey(Context context) {
		if (deviceKey == null || deviceKey.trim().length() == 0) {
			deviceKey = DeviceInfo.getInstance(context).getDeviceKey();
		}
	}

	/**
	 * Example: at 14:05:37 the time is "140537", "537" is appended to the salt to form the key,
	 * and values[1] is "140537".
	 */
	public static String[] buildSignature() {
		String[] values = new String[2];
		String time = formatTime();
		String string = salt + time.substring(time.length() - 3);
		byte[] key = string.getBytes();
		String st = deviceKey;
		try {
			// NO_WRAP keeps the Base64 text on one line.
			values[0] = android.util.Base64.encodeToString(DesCipher.encrypt(st.getBytes("utf-8"), key), android.util.Base64.NO_WRAP).replace('+', '-'); // +号替换为-号
			values[1] = time;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return values;
	}

	public static String formatTime() {
		Date date = new Date(System.currentTimeMillis());
		// A new formatter is created per call, using 24-hour time in the default time zone.
		SimpleDateFormat formatH = new SimpleDateFormat("HHmmss");
		String time = formatH.format(date);
		return time;
	}
}
