/*
 * Reacts to each broadcast it receives by calling ProxyManager.isWifiConnected(), and calls
 * ProxyManager.applyApnProxy() when that returns false. The constructor looks up the connectivity
 * service and stores the ProxyManager instance in a static field.
 */
package com.iflytek.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import unnamed.ProxyManager;

public class NetworkChangeReceiver extends BroadcastReceiver {
	private static ProxyManager networkHelper;
	private ConnectivityManager connectivityManager;

	public NetworkChangeReceiver(Context context) {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		networkHelper = ProxyManager.getInstance(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ProxyManager.isWifiConnected()) {
			ProxyManager.applyApnProxy();
		}
	}
}
