/*
 * Opens the platform message composer with no recipient, with the body filled in from the app's
 * loaded config.
 */
package com.iflytek.somusic.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import unnamed.SoMusicApp;

/**
 * Opens the text-message composer with the config's friend recommendation.
 */
public class SendMessageMgr {
	private Context context;

	public SendMessageMgr(Context context) {
		this.context = context;
	}

	public void send() {
		// "smsto:" with no number leaves the recipient for the user to choose.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", SoMusicApp.getInstance().getConfigInfo().getFriendRecommendContent());
		context.startActivity(intent);
	}
}
