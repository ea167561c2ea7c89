/*
 * Shows the home screen: it routes each menu button to another screen or dialog and runs three
 * background jobs. For the award image, downloadAward stores the url, makes this activity the
 * ImageLoader listener and starts a MusicLoadRunnable. The loader callbacks then post -5, -6 or
 * -16 to MyHandler, which shows dialogs or opens the award screen. For the update check, the
 * home_update click shows updateDialog and starts HomeCheckThread; loadConfig dismisses that
 * dialog, so it must only run after that click. showDownloadProgress fetches version info on a new
 * thread and reports to activityHandler with codes 259 and 260.
 */
package com.iflytek.music;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.iflytek.entity.AppState;
import com.iflytek.entity.AwardModel;
import com.iflytek.entity.VersionInfo;
import com.iflytek.somusic.http.request.loadconfig.ConfigInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import unnamed.ClearLoginListener;
import unnamed.ConfigParser;
import unnamed.ExitCancelListener;
import unnamed.ExitProcessListener;
import unnamed.HomeCheckThread;
import unnamed.HomeDismissListener;
import unnamed.HomeLoginListener;
import unnamed.HomePageDismissListener;
import unnamed.HomePageHandler;
import unnamed.HomeRefreshListener;
import unnamed.HomeRegisterListener;
import unnamed.HttpFetcher;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.MessageDialog;
import unnamed.MusicLoadRunnable;
import unnamed.ServiceUrls;
import unnamed.SoMusicApp;
import unnamed.XmlParser;

/**
 * 游戏首页：开始游戏、积分栏目、奖励、帮助、规则、关于、登录注册、检查更新和退出
 */
public class HomePageActivity extends Activity implements View.OnClickListener, ImageLoadListener {
	/** 未登录时已玩的题数和挑战次数 */
	public static int loginAttempts = 0;
	/**
	 * These fields are static, so every instance shares them and they last as long as the process,
	 * across activity restarts.
	 */
	public static boolean hasVisited = false;
	public static String sessionId = "";
	public static String token = "";

	/**
	 * Two handlers: activityHandler receives the codes from the version download thread, and
	 * myHandler receives the award-image results.
	 */
	private HomePageHandler activityHandler = new HomePageHandler(this);
	private MyHandler myHandler = new MyHandler(this);
	private ImageLoader imageLoader = new ImageLoader();
	private View playButton;
	private String downloadUrl;
	private ProgressDialog loadingDialog;
	private ProgressDialog requestDialog;
	private ProgressDialog updateDialog;
	private MessageDialog networkDialog;

	/**
	 * Static accessors let the listener, thread and handler classes that receive this activity
	 * reach its private fields.
	 */
	public static HomePageHandler getActivityHandler(HomePageActivity a) {
		return a.activityHandler;
	}

	public static MyHandler getMyHandler(HomePageActivity a) {
		return a.myHandler;
	}

	public static ImageLoader getImageLoader(HomePageActivity a) {
		return a.imageLoader;
	}

	public static View getPlayButton(HomePageActivity a) {
		return a.playButton;
	}

	public static String getDownloadUrl(HomePageActivity a) {
		return a.downloadUrl;
	}

	public static ProgressDialog getLoadingDialog(HomePageActivity a) {
		return a.loadingDialog;
	}

	public static ProgressDialog getRequestDialog(HomePageActivity a) {
		return a.requestDialog;
	}

	public static ProgressDialog getUpdateDialog(HomePageActivity a) {
		return a.updateDialog;
	}

	public static MessageDialog getNetworkDialog(HomePageActivity a) {
		return a.networkDialog;
	}

	public static void setNetworkDialog(HomePageActivity a, MessageDialog dialog) {
		a.networkDialog = dialog;
	}

	/**
	 * 下载奖励介绍图片，成功后打开奖励介绍
	 */
	public static void downloadAward(HomePageActivity a, String url) {
		// The url is kept so it can be read back later through getDownloadUrl.
		a.downloadUrl = url;
		// The listener is registered before the thread starts, so this activity is already in
		// place for any loader callback the thread triggers.
		a.imageLoader.setListener(a);
		new Thread(new MusicLoadRunnable(a, url)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity adds itself to the application's shared openActivities list on creation.
		MusicIMCApplication.openActivities.add(this);
		setContentView(R.layout.home_page);
		playButton = findViewById(R.id.home_play);
		// Every id in this array goes to onClick, so a new button needs both an entry here and a
		// branch there.
		int[] ids = { R.id.home_play, R.id.home_mark, R.id.home_award, R.id.home_award_list, R.id.home_help, R.id.home_rule,
				R.id.home_about, R.id.home_login, R.id.home_update, R.id.home_exit };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		((MusicIMCApplication) getApplication()).startPush();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.home_play) {
			// 游戏设置原样转给答题界面
			Intent intent = new Intent(this, GetMusicQuestionActivity.class);
			// putExtras(getIntent()) copies all extras of the Intent that started this screen into
			// the new one.
			intent.putExtras(getIntent());
			startActivity(intent);
		} else if (id == R.id.home_mark) {
			startActivity(new Intent(this, MarkColumnActivity.class));
		} else if (id == R.id.home_award) {
			// loadConfig sets this url from configInfo.getExtraInfo(), so the image downloaded is
			// the one named by the last loaded config.
			downloadAward(this, ((MusicIMCApplication) getApplication()).getAwardModel().getImageUrl());
		} else if (id == R.id.home_award_list) {
			startActivity(new Intent(this, AwardListActivity.class));
		} else if (id == R.id.home_help) {
			startActivity(new Intent(this, HelpActivity.class));
		} else if (id == R.id.home_rule) {
			startActivity(new Intent(this, GameRuleActivity.class));
		} else if (id == R.id.home_about) {
			startActivity(new Intent(this, AboutActivity.class));
		} else if (id == R.id.home_login) {
			// A logged-in user is offered a relogin through ClearLoginListener; otherwise the
			// dialog offers login and register.
			if (AppState.active) {
				CustomerDialog.createDialog(this, getString(R.string.home_login), getString(R.string.home_relogin), true, null,
						getString(R.string.home_login), getString(R.string.cancel), new ClearLoginListener(this),
						new HomeDismissListener(this));
			} else {
				CustomerDialog.createDialog(this, getString(R.string.home_login), getString(R.string.home_login_tip), true,
						null, getString(R.string.vip_dialog_des), getString(R.string.vip_dialog_btn),
						new HomeLoginListener(this), new HomeRegisterListener(this));
			}
		} else if (id == R.id.home_update) {
			// updateDialog must exist before the thread starts, because loadConfig dismisses it.
			updateDialog = ProgressDialog.show(this, null, getString(R.string.home_checking));
			new HomeCheckThread(this).start();
		} else if (id == R.id.home_exit) {
			showExitDialog();
		}
	}

	private void showExitDialog() {
		CustomerDialog.createDialog(this, getString(R.string.dialog_title), getString(R.string.dialog_exit_message), true,
				null, getString(R.string.yes), getString(R.string.cancel), new ExitProcessListener(this),
				new ExitCancelListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 下载配置文件到files/config.xml
	 */
	public boolean downloadConfig() {
		// A null or empty reply returns false and leaves any earlier config.xml untouched. On
		// success the file is replaced in full, because FileOutputStream truncates by default.
		String text = HttpFetcher.fetchText(ServiceUrls.startConfigUrl());
		if (text == null || text.equals("")) {
			return false;
		}
		try {
			FileOutputStream fos = new FileOutputStream(new File(getFilesDir(), "config.xml"));
			// The bytes are always written as UTF-8, whatever the platform's default charset.
			fos.write(text.getBytes("UTF-8"));
			fos.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 加载新配置，有新版本时提示升级
	 */
	public void loadConfig() throws XmlPullParserException, IOException {
		updateDialog.dismiss();
		// Reads the file that downloadConfig wrote. A missing file throws FileNotFoundException,
		// which is an IOException and goes to the caller.
		ConfigInfo configInfo = ConfigParser.parseConfig(new FileInputStream(new File(getFilesDir(), "config.xml")));
		SoMusicApp.getInstance().setConfigInfo(configInfo);
		AwardModel awardModel = ((MusicIMCApplication) getApplication()).getAwardModel();
		// These setters copy appUrl, notice and extraInfo into the award model's name, date and
		// image url. The award button later downloads that image url.
		awardModel.setName(configInfo.getAppUrl());
		awardModel.setDate(configInfo.getNotice());
		awardModel.setImageUrl(configInfo.getExtraInfo());
		// If the package lookup fails, current stays empty, and SplashActivity.isNewer decides how
		// an empty version compares.
		String current = "";
		try {
			current = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (SplashActivity.isNewer(configInfo.getLatestVersion(), current)) {
			CustomerDialog.createDialog(this, getString(R.string.update_hint), getString(R.string.update_hint)
					+ configInfo.getLatestVersion(), true, null, getString(R.string.yes), getString(R.string.cancel),
					new HomeRefreshListener(this), new HomeDismissListener(this));
		} else {
			Toast.makeText(this, R.string.home_latest, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 取升级信息并启动下载服务
	 */
	public void showDownloadProgress() {
		requestDialog = ProgressDialog.show(this, null, getString(R.string.txg_loading));
		new Thread() {
			public void run() {
				VersionInfo softInfo = XmlParser.parseVersion(new ByteArrayInputStream(
						HttpFetcher.fetchText(ServiceUrls.updateUrl()).getBytes()));
				if (softInfo == null || softInfo.url == null || softInfo.url.equals("")) {
					// 260 reports that no usable url came back. 259 follows a started
					// DownloadService. activityHandler decides what each code shows.
					activityHandler.sendEmptyMessage(260);
					return;
				}
				// The static url is set before startService, so it is already in place when the
				// service starts.
				DownloadService.downloadUrl = softInfo.url;
				startService(new Intent(HomePageActivity.this, DownloadService.class));
				activityHandler.sendEmptyMessage(259);
			}
		}.start();
	}

	@Override
	public void onStart(ImageLoader loader) {
	}

	@Override
	public void onItemError(ImageLoader loader, int index, int errorCode) {
		// Every item error becomes -6, whatever errorCode is.
		myHandler.sendEmptyMessage(-6);
	}

	@Override
	public void onItemLoaded(ImageLoader loader, int index, Bitmap bitmap) {
		// A null bitmap without an error callback becomes -5, the retry prompt.
		if (bitmap == null) {
			myHandler.sendEmptyMessage(-5);
			return;
		}
		((MusicIMCApplication) getApplication()).bannerDrawable = new BitmapDrawable(getResources(), bitmap);
		myHandler.sendEmptyMessage(-16);
	}

	@Override
	public void onFinished(ImageLoader loader) {
	}

	@Override
	protected void onDestroy() {
		// The loader is cancelled when the activity is destroyed.
		imageLoader.cancel();
		super.onDestroy();
	}

	/**
	 * 奖励图片下载的消息：-1显示进度，-5询问重试，-6网络不可用，-16打开奖励介绍
	 */
	public static class MyHandler extends Handler {
		public final HomePageActivity activity;

		public MyHandler(HomePageActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every code except -1 first closes a showing loading dialog. So a -1 followed by any
			// result removes the spinner before the next dialog appears.
			if (msg.what != -1 && activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			switch (msg.what) {
			case -1:
				activity.loadingDialog = ProgressDialog.show(activity, null, activity.getString(R.string.txg_loading));
				break;
			case -5:
				// -5 offers a retry through HomePageDismissListener, which receives this handler
				// so it can post again.
				CustomerDialog.createDialog(activity, activity.getString(R.string.dialog_title), activity
						.getString(R.string.home_retry), false, null, activity.getString(R.string.yes), activity
						.getString(R.string.cancel), new HomePageDismissListener(this), new HomeDismissListener(activity));
				break;
			case -6:
				CustomerDialog.createDialog(activity, activity.getString(R.string.dialog_title), activity
						.getString(R.string.network_problem), false, null, activity.getString(R.string.yes), null,
						new HomeDismissListener(activity), null);
				break;
			case -16:
				activity.startActivity(new Intent(activity, AwardIntroduceActivity.class));
				break;
			}
		}
	}
}
