/*
 * Shows a full-screen about page whose single text joins the app name, a fixed label and the
 * installed versionName read from PackageManager.
 */
package com.iflytek.music;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class AboutActivity extends Activity {
	private TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers itself in the application's shared openActivities list.
		MusicIMCApplication.openActivities.add(this);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);

		versionText = (TextView) findViewById(R.id.tv_version_show);
		// Stays null if the package lookup fails, and the shown text then ends in "null" through
		// string concatenation.
		String appVersion = null;

		PackageManager manager = this.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			appVersion = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String versionShow = " " + getResources().getString(R.string.app_name) + " 2012-09-19 ";
		// The Chinese word in the literal means version.
		String temp = versionShow + "  版本  " + appVersion;

		versionText.setText(temp);
	}

}
