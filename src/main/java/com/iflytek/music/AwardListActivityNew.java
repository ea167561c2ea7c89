/*
 * Shows a WebView page whose URL is the wap_address property from the raw appurl resource plus a
 * monthno query holding the current year and month. The page stops loading on pause and reloads on
 * resume.
 */
package com.iflytek.music;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class AwardListActivityNew extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MusicIMCApplication.openActivities.add(this);
		webView = new WebView(this);

		String url = getAwardUrl();
		webView.loadUrl(url);

		setContentView(webView);
	}

	public String getAwardUrl() {
		Properties prop = new Properties();
		String awardUrl = null;
		try {
			prop.load(this.getResources().openRawResource(R.raw.appurl));

			// The yyyyMM pattern yields a four-digit year then a zero-padded two-digit month, so
			// the URL ends in ?monthno= followed by six digits.
			String monthno = this.getCurrentMonth();

			awardUrl = prop.getProperty("wap_address") + "?monthno=" + monthno;
			Log.e("testuser", awardUrl);
		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}

		// trim removes trailing spaces, which Properties keeps at the end of a value.
		return awardUrl.trim();
	}

	private String getCurrentMonth() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
		Date now = new Date();
		String date = sdf.format(now);

		return date;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish is called for back, and the default key handling still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.stopLoading();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including the first, after onCreate has already started a load.
		webView.reload();
	}

}
