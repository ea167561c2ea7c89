/*
 * Wraps the platform TrafficStats per-UID byte counters in singular-named static methods that pass
 * the uid through unchanged.
 */
package com.iflytek.dumeter;

import android.net.TrafficStats;

public class MyTrafficStats extends TrafficStats{

	public MyTrafficStats() {
		super();
	}

	public static long getUidRxByte(int uid) {

		return getUidRxBytes(uid);
	}

	public static long getUidTxByte(int uid) {
		return getUidTxBytes(uid);
	}
}
