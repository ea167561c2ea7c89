/*
 * Start-up screen that prepares the app configuration and leaves the next step to
 * SoMusicSplashHandler. onCreate sets up the app object, loads the stored or bundled config into
 * it, and requests a fresh config over HTTP. A successful reply replaces the app's config and is
 * saved to config.xml for the next start. Success and failure both post message 257 to the
 * handler, and openHomePage, reachable through launchHomePage, starts the home page and finishes
 * this activity.
 */
package com.iflytek.somusic.app;

import com.iflytek.somusic.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.iflytek.entity.MusicIMCConfig;
import com.iflytek.somusic.http.request.BaseResult;
import com.iflytek.somusic.http.request.loadconfig.ConfigInfo;
import com.iflytek.somusic.http.request.loadconfig.ConfigInfoParser;
import com.iflytek.somusic.http.request.loadconfig.LoadConfigInfoRequest;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.xmlpull.v1.XmlPullParserException;

import unnamed.HttpRequestListener;
import unnamed.RequestHandlerFactory;
import unnamed.SoMusicApp;
import unnamed.SoMusicSplashHandler;

public class SplashActivity extends Activity implements HttpRequestListener {
	/**
	 * Receives message 257 once the config request ends, whether it succeeded or failed.
	 */
	Handler handler = new SoMusicSplashHandler(this);

	/**
	 * 打开首页。
	 */
	private void openHomePage() {
		Intent intent = new Intent();
		intent.setClass(this, HomePageActivity.class);
		startActivity(intent);
		finish();
	}

	public static void launchHomePage(SplashActivity instance) {
		instance.openHomePage();
	}

	private void saveConfig(ConfigInfo configInfo) throws IOException {
		String configString = ConfigInfoParser.serialize(configInfo);
		// MODE_PRIVATE overwrites any earlier config.xml rather than appending to it.
		OutputStream outstream = openFileOutput("config.xml",
				Context.MODE_PRIVATE);
		OutputStreamWriter outStreamWriter = new OutputStreamWriter(outstream);
		outStreamWriter.write(configString);
		outStreamWriter.close();
		outstream.close();
	}

	private void loadConfig() throws IOException, XmlPullParserException {
		ConfigInfo configInfo = null;
		try {
			// The saved config.xml takes precedence. A missing, unreadable or corrupt file falls
			// back to the bundled R.xml.config_info.
			FileInputStream instream = openFileInput("config.xml");
			configInfo = ConfigInfoParser.parse(instream);
		} catch (Exception e) {
			e.printStackTrace();
			XmlResourceParser xmlParser = getResources().getXml(
					R.xml.config_info);
			configInfo = ConfigInfoParser.parse(xmlParser);
		}
		// Whichever source was parsed becomes the app's config before the network request is sent.
		SoMusicApp.getInstance().setConfigInfo(configInfo);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// This program's start gives the app object its context: operator detection and the saved path.
		// The application config comes first: a WAP network starts the local proxy on its root path.
		MusicIMCConfig.getInstance(this);
		SoMusicApp.getInstance().attachContext(getApplicationContext());
		try {
			loadConfig();
			RequestHandlerFactory.createHandler(
					new LoadConfigInfoRequest(), this);
		} catch (Exception e) {
			Log.e("Splash", "Load config error");
		}
	}

	@Override
	public void onHttpRequestCompleted(BaseResult result, int operation) {
		// The result is cast to ConfigInfo regardless of the operation, since this activity issues
		// only the config request.
		SoMusicApp.getInstance().setConfigInfo(
				(ConfigInfo) result);
		try {
			// A failed save is only logged; the config already set in memory stays in use.
			saveConfig((ConfigInfo) result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(257);
	}

	@Override
	public void onHttpRequestError(int reason, int operation) {
		// On error, the config loaded in onCreate stays in place and the same message is posted.
		handler.sendEmptyMessage(257);
	}

}
