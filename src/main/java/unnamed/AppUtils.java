/*
 * Static helpers for the app: a shared preferences store that initPreferences must set up before
 * getString or putString are used, a property lookup from a stream, input format checks, a
 * running-service check, money formatting, and keyguard control.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Properties;

public class AppUtils {
	/**
	 * Stays null until initPreferences runs; getString or putString called before that throw a
	 * NullPointerException.
	 */
	private static SharedPreferences preferences;

	public static void initPreferences(Context context, String name) {
		// Mode 0 is the private mode, so only this app can read the file.
		preferences = context.getSharedPreferences(name, 0);
	}

	public static String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public static void putString(String key, String value) {
		// commit writes to storage at once, on the calling thread.
		preferences.edit().putString(key, value).commit();
	}

	/**
	 * 从属性文件流中读取一个值，读不到时返回null
	 */
	public static String getPropertyFromStream(String key, InputStream in) {
		Properties properties = new Properties();
		try {
			// If load throws, getProperty below still runs on whatever was loaded and returns null
			// when the key is missing.
			properties.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return properties.getProperty(key);
	}

	// 11位手机号码
	public static boolean isPhoneNumber(String phone) {
		// The number must be exactly 11 digits with a leading 1: "12345678901" passes, while
		// "22345678901" and a 10-digit number fail.
		return phone != null && phone.matches("1\\d{10}");
	}

	// 6位验证码
	public static boolean isSixCharCode(String code) {
		// Only the length is checked, so any six characters pass, letters included.
		return code != null && code.length() == 6;
	}

	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 100 running services are searched, and names are compared in full as
		// class names.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(100);
		for (ActivityManager.RunningServiceInfo info : services) {
			if (info.service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 价格以分为单位，转换为元（两位小数）；不是数字时原样返回
	 */
	public static String formatVersion(String price) {
		try {
			// "1999" gives "19.99" and " 500 " gives "5.00"; non-numeric text such as "abc" comes
			// back unchanged, and null comes back as null because the NullPointerException is
			// caught.
			return new DecimalFormat("0.00").format(Integer.parseInt(price.trim()) / 100.0);
		} catch (Exception e) {
			return price;
		}
	}

	public static boolean isAlwaysTrue(String s) {
		return true;
	}

	public static void disableKeyguard2(Context context, String tag) {
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		km.newKeyguardLock(tag).disableKeyguard();
	}
}
