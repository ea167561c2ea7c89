/*
 * A lazily built singleton that reads the telephony device ID and subscriber ID, caches them, and
 * derives one key that prefers the device ID.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfo {
	private static DeviceInfo instance = null;
	private TelephonyManager telephony;
	private String deviceId = null;
	private String subscriberId = null;

	private DeviceInfo(Context context) {
		telephony = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Only the Context from the first call is used; later calls return the same instance whatever
	 * Context they pass.
	 */
	public static DeviceInfo getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfo(context);
		}
		return instance;
	}

	public String getDeviceId() {
		// A null result is not cached, so the system is queried again on every call until it
		// returns a value.
		if (deviceId == null) {
			deviceId = telephony.getDeviceId();
		}
		return deviceId;
	}

	public String getSubscriberId() {
		if (subscriberId == null) {
			subscriberId = telephony.getSubscriberId();
		}
		return subscriberId;
	}
	
	// 查找唯一的标识，先获取IMEI，如果没有获取到用IMSI
	public String getDeviceKey() {
		// Fixed default returned when both IDs are null or empty.
		String imei = "000000000000000";
		
		String s = getDeviceId();
		// An empty device ID falls through to the subscriber ID, the same as null.
		if (s != null && s.length() != 0) {
			imei = s;
		} else {
			s = getSubscriberId();
			if (s != null && s.length() > 0) {
				imei = s;
			}
		}
		return imei;
	}
}
