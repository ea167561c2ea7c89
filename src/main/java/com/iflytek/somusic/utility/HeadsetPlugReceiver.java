/*
 * Keeps the last plug state from a broadcast in a static field that getState reads: 0 gives
 * UNPLUGGED, 1 gives PLUGGED, -1 gives UNKNOWN, and any other value gives UNMATCH.
 */
package com.iflytek.somusic.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.ChargeState;

public class HeadsetPlugReceiver extends BroadcastReceiver {
	private static ChargeState state = ChargeState.UNPLUGGED;

	public static ChargeState getState() {
		return state;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// A missing state extra reads as 0 and so sets UNPLUGGED.
		switch (bundle.getInt("state")) {
		case 0:
			state = ChargeState.UNPLUGGED;
			break;
		case 1:
			state = ChargeState.PLUGGED;
			break;
		case -1:
			state = ChargeState.UNKNOWN;
			break;
		default:
			state = ChargeState.UNMATCH;
			break;
		}
	}
}
