/*
 * Runs the splash screen's startup. onCreate sets up the shared player and network receiver,
 * starts a progress thread and a countdown thread, and calls checkNetwork on a worker thread. Each
 * config attempt goes through checkAndStart, which bumps timeOutCount and starts a
 * NetworkCheckThread. The static accessors that take an activity let the listener, thread and
 * handler objects built with this reach private fields and methods such as downloadConfigFile,
 * checkBaseUrl and onConfigFailed. A parsed config either switches to a new domain and retries, or
 * reaches startHomePage2, which saves the settings, publishes configInfo and runs the version
 * check that sets appChecked or shows an upgrade dialog.
 */
package com.iflytek.music;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.iflytek.entity.AppIMC;
import com.iflytek.entity.AppState;
import com.iflytek.entity.AutoLogin;
import com.iflytek.entity.AwardModel;
import com.iflytek.entity.MusicIMCConfig;
import com.iflytek.entity.VersionInfo;
import com.iflytek.net.NetworkChangeReceiver;
import com.iflytek.somusic.http.request.loadconfig.ConfigInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.IntHolder;
import unnamed.MusicPlayer;
import unnamed.SplashHandler;
import unnamed.SplashRetryListener;
import unnamed.SplashExitListener;
import unnamed.SplashRecheckListener;
import unnamed.SplashFinishListener;
import unnamed.SplashInitThread;
import unnamed.SplashToastRunnable;
import unnamed.SplashToastRunnableB;
import unnamed.SplashKillListener;
import unnamed.SplashStartListener;
import unnamed.SplashKillListenerB;
import unnamed.WirelessSettingsListener;
import unnamed.ShowDialogTask;
import unnamed.ProgressThread;
import unnamed.NetworkCheckThread;
import unnamed.ActivityRunnable;
import unnamed.CountdownThread;
import unnamed.ProgressHandler;
import unnamed.SplashInfo;
import unnamed.HttpFetcher;
import unnamed.FileUtils;
import unnamed.PrefsUtil;
import unnamed.ServiceUrls;
import unnamed.AppUtils;
import unnamed.ProxyManager;
import unnamed.SoMusicApp;
import unnamed.ConfigParser;
import unnamed.XmlParser;

public class SplashActivity extends Activity implements Runnable {
	public static String appId;
	public static IntHolder music;
	public static MusicPlayer player;
	public static NetworkChangeReceiver networkReceiver;
	public static SplashActivity instance = null;
	/**
	 * Set in onCreate from ProxyManager.getInstance; downloadConfigFile itself only uses
	 * ProxyManager's static calls.
	 */
	private static ProxyManager configManager;
	private static boolean isLoaded = false;

	private Thread initThread;
	private MusicIMCConfig musicConfig;
	/**
	 * Domain and root in use before checkBaseUrl replaced them with the parsed ones;
	 * startHomePage2 saves these, not domainname/rootname.
	 */
	private String oldBaseUrl;
	private String oldRootName;
	private String domainname;
	private String rootname;
	private ProgressBar progressBar;
	private Thread splashThead;
	private SplashInfo userSession;
	private ConfigInfo configInfo;// 配置信息
	private int[] serverVer, lowestVer, appVer;
	private String serverVerString;
	private String currentVerString;
	private VersionInfo softInfo;
	private ProgressDialog downloadProgressDialog;
	private CountdownThread cm;
	private ConnectivityManager conn;
	private boolean isFirstLoad = false;
	/**
	 * Cleared in onPause so showFailDialog no longer shows its dialog once the activity has left
	 * the foreground.
	 */
	private boolean shoDialog = true;
	/**
	 * Set only when checkVersion finds no upgrade needed; other classes read it through
	 * isAppChecked.
	 */
	private boolean appChecked = false;
	/**
	 * Becomes false only when the local config.xml cannot be created or opened; it picks the
	 * message in showFailDialog.
	 */
	private boolean isNetworkOK = true;
	private ProgressHandler splashHandler = new ProgressHandler(this);
	/**
	 * Counts attempts for the current domain; checkAndStart increments it before each try and
	 * onConfigFailed gives up at 2, so each domain gets two tries.
	 */
	private int timeOutCount = 0;// 请求配置的次数
	/**
	 * Domain switches left; checkBaseUrl switches while it is >= 0 and then decrements it, so
	 * starting at 1 it allows at most two switches.
	 */
	private int timeSize = 1;// 允许切换域名的次数
	/**
	 * Stays true until checkBaseUrl adopts a new domain. True means a failure ends in the fail
	 * dialog; false means it falls back to the previous settings.
	 */
	private boolean isBaseUrlChanged = true;
	private Handler handler = new SplashHandler(this);
	private int progressCount = 0;
	private int tickCount = 0;

	public static int getProgressCount(SplashActivity activity) {
		return activity.progressCount;
	}

	public static int setProgressCount(SplashActivity activity, int count) {
		activity.progressCount = count;
		return count;
	}

	public static ProgressBar getProgressBar(SplashActivity activity) {
		return activity.progressBar;
	}

	public static void checkBaseUrl(SplashActivity activity) {
		activity.checkBaseUrl();
	}

	public static void onConfigFailed(SplashActivity activity) {
		activity.onConfigFailed();
	}

	public static CountdownThread getCountdownThread(SplashActivity activity) {
		return activity.cm;
	}

	public static void checkNetwork(SplashActivity activity) {
		activity.checkNetwork();
	}

	public static int nextTickCount(SplashActivity activity) {
		// Post-increment: returns the count before this tick, so the first call returns 0.
		return activity.tickCount++;
	}

	public static int getTickCount(SplashActivity activity) {
		return activity.tickCount;
	}

	public static boolean isAppChecked(SplashActivity activity) {
		return activity.appChecked;
	}

	public static Handler getHandler(SplashActivity activity) {
		return activity.handler;
	}

	public static boolean downloadConfigFile(SplashActivity activity) {
		return activity.downloadConfigFile();
	}

	public static ProgressDialog getDownloadProgressDialog(SplashActivity activity) {
		return activity.downloadProgressDialog;
	}

	public static VersionInfo getSoftInfo(SplashActivity activity) {
		return activity.softInfo;
	}

	public static Thread getInitThread(SplashActivity activity) {
		return activity.initThread;
	}

	/**
	 * 保存服务器域名
	 */
	private void mPreferencesEdit(String domainName, String rootName) {
		SharedPreferences share = getSharedPreferences("com.iflytek.somusic.config_setting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();

		editor.putString("domainname", domainName);
		editor.putString("rootname", rootName);

		// commit writes synchronously, so the values are on disk before startHomePage2 goes on.
		editor.commit();
	}

	/**
	 * 将"x.y.z"形式的版本号拆成三个整数
	 */
	private static int[] splitVersion(String version) {
		// A null version yields {0,0,0}, which every other version compares as equal to or newer
		// than.
		int[] result = new int[3];
		if (version != null) {
			String[] parts = version.split("[.]");
			for (int i = 0; i < 3; i++) {
				result[i] = Integer.valueOf(parts[i]);
			}
		}
		return result;
	}

	/**
	 * 服务器版本是否高于本地版本
	 */
	static boolean isNewer(String serverVersion, String appVersion) {
		int[] server = splitVersion(serverVersion);
		int[] app = splitVersion(appVersion);
		// Compares part by part and decides at the first difference. "1.10.0" against "1.9.5"
		// stops at index 1 with 10 > 9 and returns true; equal versions fall through to false.
		for (int i = 0; i < 3; i++) {
			if (server[i] != app[i]) {
				return server[i] > app[i];
			}
		}
		return false;
	}

	/**
	 * 配置下载失败时提示退出
	 */
	private void showFailDialog() {
		// Stops the progress thread so the bar no longer advances behind the dialog.
		splashThead.interrupt();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		if (isNetworkOK) {
			String msg = "非常抱歉，网络繁忙，请稍后再试！！！";
			builder.setMessage(msg);
		} else {
			String msg = "您的手机没有SD卡，请装上再试！！！";
			builder.setMessage(msg);
		}

		builder.setPositiveButton("确定", new SplashKillListener(this));

		if (shoDialog) {
			builder.create().show();
		}
	}

	private void onConfigFailed() {
		// timeOutCount is already 1 after the first attempt, so one failure retries and a second
		// failure ends the attempts for this domain.
		if (timeOutCount >= 2) {
			if (isBaseUrlChanged) {
				showFailDialog();
			} else {
				// A failure after a domain switch falls back to the values saved in
				// oldBaseUrl/oldRootName and the last parsed configInfo, instead of failing.
				startHomePage2();
			}
		} else {
			checkAndStart();
		}
	}

	/* 检测网络，未连接时提示用户 */
	private void checkNetwork() {
		if (isNetworkConnected()) {
			checkAndStart();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			String msg = "网络连接失败，请检查手机网络";
			builder.setMessage(msg);
			builder.setPositiveButton("重试", new SplashStartListener(this));
			builder.setNegativeButton("退出", new SplashKillListenerB(this));
			builder.setNeutralButton("检查网络", new WirelessSettingsListener(this));
			// checkNetwork runs on initThread, so the dialog is built here but shown through
			// runOnUiThread.
			runOnUiThread(new ShowDialogTask(this, builder));
		}
	}

	private void loadDefaultConfig() {
		((MusicIMCApplication) getApplication()).loadDefaultConfig();
		// Seeds domainname/rootname from the account and password fields of AppIMC; checkBaseUrl
		// compares the server values against these.
		domainname = AppIMC.getInstance().getAccount();
		rootname = AppIMC.getInstance().getPassword();
	}

	private void startProgressThread() {
		// 初始化进度条
		splashThead = new ProgressThread(this);
		splashThead.start();
	}

	/**
	 * 判断网络连接是否存在
	 * 
	 * @return boolean
	 */
	private boolean isNetworkConnected() {
		Context context = getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			// 获取网络连接管理的对象
			NetworkInfo info[] = connectivity.getAllNetworkInfo();
			// Returns true as soon as any network reports CONNECTED; a missing service or a null
			// array counts as offline.
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private void checkAndStart() {
		timeOutCount++;
		new NetworkCheckThread(this).start();
	}

	/**
	 * 下载配置文件
	 */
	private boolean downloadConfigFile() {
		// When Wi-Fi is not connected, the APN proxy is applied before opening the config
		// connection.
		if (!ProxyManager.isWifiConnected()) {
			ProxyManager.applyApnProxy();
		}
		String configUrl = ServiceUrls.startConfigUrl();
		boolean result = false;
		try {
			URL url = new URL(configUrl);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 20-second connect and read timeouts bound each attempt. A timeout lands in the catch
			// below and returns false.
			conn.setConnectTimeout(20 * 1000);
			conn.setReadTimeout(20 * 1000);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.connect();
			InputStream inputStream = conn.getInputStream();

			FileOutputStream fos;
			try {
				File configFile = new File(getFilesDir(), "config.xml");
				if (!configFile.exists()) {
					configFile.createNewFile();
				}
				fos = new FileOutputStream(configFile);
			} catch (IOException e) {
				e.printStackTrace();
				isNetworkOK = false;
				return false;
			}

			byte[] b = new byte[1024];
			int len;
			while ((len = inputStream.read(b)) != -1) {
				fos.write(b, 0, len);
			}
			// Reports success only after the whole response is copied. Any exception in the
			// connection or copy leaves result false.
			return true;
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * 判断Baseurl是否改变
	 */
	private void checkBaseUrl() {
		// Cleared first, so if parsing throws, configInfo stays null rather than keeping an
		// earlier config.
		configInfo = null;
		try {
			configInfo = ConfigParser.parseConfig(new FileInputStream(new File(getFilesDir(), "config.xml")));
			oldBaseUrl = domainname;
			oldRootName = rootname;
			domainname = configInfo.getDomainName();
			rootname = configInfo.getRootName();
			// Switches only while switches remain and both parsed names are non-blank and differ,
			// trimmed and case-insensitive, from the current pair. For example, current
			// "a.com"/"r" against parsed "B.com"/"r" switches, while "A.COM"/"r" does not.
			if (timeSize >= 0 && domainname != null && rootname != null && !domainname.trim().equals("")
					&& !rootname.trim().equals("")
					&& (!domainname.trim().equalsIgnoreCase(oldBaseUrl) || !rootname.trim().equalsIgnoreCase(oldRootName))) {
				Log.e("music", "baseurl is not same ,request");
				isBaseUrlChanged = false;
				AppIMC.getInstance().setAccount(domainname);
				AppIMC.getInstance().setPassword(rootname);
				// Resets the attempt count so the new domain gets its own two tries before
				// onConfigFailed gives up.
				timeOutCount = 0;
				checkAndStart();
				timeSize--;
			} else {
				Log.e("music", "baseurl is same or baseurl is null ,save and startHomePage");
				startHomePage2();
			}
		} catch (Exception e) {
			// A missing or unparsable config.xml counts as one more attempt, so onConfigFailed's
			// limit still applies on later failures.
			checkAndStart();
		}
	}

	/**
	 * 保存配置并检查版本
	 */
	private void startHomePage2() {
		// Applies oldBaseUrl/oldRootName. When reached from checkBaseUrl's else branch these hold
		// the pre-parse values, which the parsed names either match or left blank.
		AppIMC.getInstance().setAccount(oldBaseUrl);
		AppIMC.getInstance().setPassword(oldRootName);
		AppIMC.getInstance().setOptionValue(configInfo.getOptionValue());
		startBackgroundTask();
		// checkVersion may show an upgrade dialog. The calls after it run at once, without waiting
		// for the user's answer.
		checkVersion();
		mPreferencesEdit(oldBaseUrl, oldRootName);

		// 消息传递
		SoMusicApp.getInstance().setConfigInfo(configInfo);
		updateAwardModel();
	}

	private void startBackgroundTask() {
		new Thread(new ActivityRunnable(this)).start();
	}

	/**
	 * 比较本地版本与服务器版本，必要时提示升级
	 */
	private void checkVersion() {
		serverVer = new int[3];
		lowestVer = new int[3];
		appVer = new int[3];
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		serverVerString = this.configInfo.getLatestVersion();
		AppIMC.getInstance().setLatestVersion(serverVerString);
		serverVer = splitVersion(this.configInfo.getLatestVersion());
		lowestVer = splitVersion(this.configInfo.getCompatibleLowestVersion());
		// Uses info from getPackageInfo; the catch above leaves it null if the package lookup
		// fails.
		currentVerString = info.versionName;
		AppIMC.getInstance().setCurrentVersion(currentVerString);
		appVer = splitVersion(info.versionName);

		// 低于最低兼容版本必须升级
		int mustUpdate = 0;
		for (int i = 0; i < 3; i++) {
			if (appVer[i] != lowestVer[i]) {
				if (appVer[i] < lowestVer[i]) {
					mustUpdate = 1;
				}
				break;
			}
		}

		if (mustUpdate != 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.update_hint));
			String msg = "当前版本为" + currentVerString + "版本，" + "最新版本是" + serverVerString + "版本，" + "必须升级到最新版本才能继续使用。是否确认升级？";
			builder.setMessage(msg);
			builder.setPositiveButton("确定", new SplashRetryListener(this));
			builder.setNegativeButton("取消", new SplashExitListener(this));

			// 创建对话框
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			// Starts at 1 ("no update") and drops to 0 only if the server's latest version is
			// newer at the first differing part. App 2.0.0 against server 1.9.9 stops at index 0
			// and stays 1.
			int flagUpdat = 1;
			for (int j = 0; j < 3; j++) {
				if (serverVer[j] != appVer[j]) {
					if (serverVer[j] > appVer[j]) {
						flagUpdat = 0;
					}
					break;
				}
			}

			if (flagUpdat != 0) {
				// No dialog on this path. appChecked is the only signal, read by other classes
				// through isAppChecked.
				appChecked = true;
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getResources().getString(R.string.update_hint));
				String msg = getResources().getString(R.string.update_hint) + serverVerString
						+ "版最新发布，优化软件功能，速度更快，体验更佳，建议立即更新！";
				builder.setMessage(msg);
				builder.setPositiveButton("立即升级", new SplashRecheckListener(this));

				builder.setNegativeButton("回头再说", new SplashFinishListener(this));

				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}

	private void updateAwardModel() {
		MusicIMCApplication application = ((MusicIMCApplication) getApplication());
		AwardModel awardModel = application.getAwardModel();
		// Copies three config fields into the application's award model, as setName, setDate and
		// setImageUrl, before storing it back.
		awardModel.setName(configInfo.getAppUrl());
		awardModel.setDate(configInfo.getNotice());
		awardModel.setImageUrl(configInfo.getExtraInfo());
		application.setAwardModel(awardModel);
	}

	/**
	 * 启动初始化线程
	 */
	public void startInitThread() {
		// The thread runs this activity's run(), which calls checkNetwork off the UI thread.
		initThread = new Thread(this);
		initThread.start();
	}

	/**
	 * 启动后台下载服务
	 */
	public void startDownload(String url) {
		// The URL goes through a static field, so it must be set before startService. If the
		// service is already running, it is only set, a different toast is shown, and the activity
		// finishes.
		DownloadService.downloadUrl = url;
		if (!AppUtils.isServiceRunning(this, "com.iflytek.music.DownloadService")) {
			startService(new Intent(this, DownloadService.class));
			runOnUiThread(new SplashToastRunnable(this));
		} else {
			runOnUiThread(new SplashToastRunnableB(this));
			finish();
		}
	}

	/**
	 * 播放背景音乐
	 */
	public void playMusic() {
		music = new IntHolder(R.raw.meet_the_queen);
		player.playResource(this, music);
		// Loops the effect player so the tune repeats until onPause stops it or the back key
		// releases it.
		player.getEffectPlayer().setLooping(true);
		player.startEffectPlayer();
	}

	/**
	 * 跳到主页面
	 */
	public void startHomePage() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		System.out.println("分辨率为：" + dm.heightPixels + "x" + dm.widthPixels);
		MusicIMCApplication.isActivityForegroup = true;
		// Reuses the launching intent and only changes its target class, so its extras reach
		// HomePageActivity.
		Intent i = getIntent();
		i.setClass(SplashActivity.this, HomePageActivity.class);
		startActivity(i);

		SplashActivity.this.finish();
		// Called after finish so the fade animation replaces the default transition for this
		// close.
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}

	/**
	 * 读取用户配置信息
	 */
	public synchronized void loadPersonInfo() {
		// once a process: the app ends by killing its process, so a marker file would outlive it
		if (MusicIMCApplication.isFirstStartAfterInstall) {
			SharedPreferences sp = getSharedPreferences("MusicIMC", Context.MODE_PRIVATE);
			userSession = new SplashInfo(this);
			userSession.first = sp.getString("sessionid", "DEFAULT_SESSION_ID");
			userSession.second = sp.getString("registPhoneNo", "");
			userSession.third = sp.getString("password", "");
			// 判断是否自动登录
			if ("0".equals(sp.getString("autoLogin", "0"))) {
				System.out.println("readUesrConfigInfo");
				// A blank stored phone or password skips the login request and marks the user
				// inactive.
				if (userSession.second == null || userSession.second.equals("") || userSession.third == null
						|| userSession.third.equals("")) {
					AppState.active = false;
				} else {
					// Only the password is Uri-encoded; the phone and session id go into the query
					// as stored.
					String url = ServiceUrls.loginUrl() + "&caller=" + userSession.second + "&pwd="
							+ Uri.encode(userSession.third) + "&sessionid=" + userSession.first;
					AutoLogin autoLogin = XmlParser.parseAutoLogin(HttpFetcher.fetchText(url));
					if (autoLogin == null) {
						// A missing or unparsable response returns before the flag is cleared, so
						// a later call tries the login again.
						return;
					}
					if (autoLogin.status.equals("failure")) {
						AppState.active = false;
					} else {
						AppState.active = true;
						SharedPreferences.Editor editor = sp.edit();
						// Writes back the same session id that was read above.
						editor.putString("sessionid", userSession.first);
						editor.commit();
					}
				}
			}
			MusicIMCApplication.isFirstStartAfterInstall = false;
		}
	}

	/**
	 * 显示下载进度条
	 */
	public void showDownloadProgress() {
		downloadProgressDialog = new ProgressDialog(this);
		downloadProgressDialog.setTitle("正在下载软件");
		downloadProgressDialog.setMessage("请稍候......");
		downloadProgressDialog.setView(new ProgressBar(this));
		downloadProgressDialog.show();

		// Started only after the dialog is shown, so the thread can reach it through
		// getDownloadProgressDialog.
		new SplashInitThread(this).start();
	}

	/**
	 * 获取升级版本
	 */
	public void loadSoftInfo() {
		// Cleared first, so a missing or unparsable soft.xml leaves softInfo null for getSoftInfo
		// callers.
		softInfo = null;
		try {
			FileInputStream fis = new FileInputStream(new File(getFilesDir(), "soft.xml"));
			softInfo = XmlParser.parseVersion(fis);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 下载升级信息
	 */
	public void downloadSoftInfo() {
		String updateUrl = ServiceUrls.updateUrl();
		try {
			URL url = new URL(updateUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 60-second timeouts, longer than the config download's 20. Errors are only printed,
			// so callers see an old or partly written soft.xml.
			conn.setConnectTimeout(60 * 1000);
			conn.setReadTimeout(60 * 1000);
			conn.connect();
			InputStream inputStream = conn.getInputStream();

			File softInfoFile = new File(getFilesDir(), "soft.xml");

			FileOutputStream fos = new FileOutputStream(softInfoFile);
			byte[] b = new byte[1024];

			int len;
			while ((len = inputStream.read(b)) != -1) {
				fos.write(b, 0, len);
			}
			inputStream.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		System.out.println("Splash onCreate()");
		// Reads the appid property from a raw resource into the static appId.
		appId = AppUtils.getPropertyFromStream("appid", this.getResources().openRawResource(2131099652));
		AppUtils.disableKeyguard2(this, "com.iflytek.music.SplashActivity");
		player = new MusicPlayer();
		SplashActivity.instance = this;

		musicConfig = MusicIMCConfig.getInstance(this);

		conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		configManager = ProxyManager.getInstance(this);
		networkReceiver = new NetworkChangeReceiver(this);
		// Registered on the application context, so the receiver is tied to the application rather
		// than to this activity.
		getApplicationContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The title feature is requested before setContentView, as the Android window API
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);

		cm = new CountdownThread(this);
		cm.start();
		progressBar = (ProgressBar) findViewById(R.id.splash_progress);
		// The progress bar's range is 0 to 30; progressCount is advanced through the static
		// setter.
		progressBar.setMax(30);

		startProgressThread();

		// Must run before startInitThread so domainname/rootname hold the defaults before any
		// config is parsed.
		loadDefaultConfig();// 默认配置信息

		timeOutCount = 0;

		// 启动初始化线程，检测网络并下载配置
		startInitThread();

		// 播放背景音乐
		playMusic();
		PrefsUtil.setPrefBool(this, "ready_check", true);
		Log.e("splash_dev", "第一次启动");
		FileUtils.deleteDirectory("sdcard/data/examplevendor/musicimc/imgcache/");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MusicIMCApplication.isActivityForegroup = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// A first back press releases the player and kills the whole process instead of
			// finishing the activity.
			player.release();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		player.stopEffectPlayer();
		// Once paused, showFailDialog stops showing its dialog.
		shoDialog = false;
	}

	@Override
	public void run() {
		// Body of initThread; runs the network check off the UI thread.
		checkNetwork();
	}
}
