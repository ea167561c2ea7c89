/*
 * Sets up process-wide state. onCreate clears loggedIn, sets appReady, initializes the device key,
 * then loads the config properties and the default server XML, in that order. Static flags and the
 * openActivities list can be reached from any class. Instance fields hold the listen domain,
 * project name and award model. startPush and stopPush start and stop the TrafficMonitor
 * singleton.
 */
package com.iflytek.music;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.iflytek.entity.AppIMC;
import com.iflytek.entity.AwardModel;
import com.iflytek.entity.DefaultConfigInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import unnamed.DeviceSignature;
import unnamed.TrafficMonitor;
import unnamed.XmlParser;

public class MusicIMCApplication extends Application {
	/**
	 * Raw list shared across activities. MarkColumnActivity adds itself here in onCreate.
	 */
	public static ArrayList openActivities = new ArrayList();
	public static boolean loggedIn = false;
	public static boolean appReady = false;
	public static boolean isActivityForegroup = false;
	public static boolean isFirstStartAfterInstall = true;

	public BitmapDrawable iconDrawable;

	public BitmapDrawable bannerDrawable;

	/**
	 * Filled by loadConfig. Its listendomainrootname and project_name keys become the two fields
	 * below, or null if a key is absent.
	 */
	private Properties properties = new Properties();

	// 平台默认域名
	private String listenDomainRootName;

	// 工程别名
	private String projectName;

	/**
	 * 中奖信息
	 */
	private AwardModel awardModel = new AwardModel();

	/**
	 * 集成初始化
	 */
	private void initLibraries() {
		DeviceSignature.initDeviceKey(this);
	}

	public String getListenDomainRootName() {
		return listenDomainRootName;
	}

	public void setAwardModel(AwardModel awardModel) {
		this.awardModel = awardModel;
	}

	public void setListenDomainRootName(String listenDomainRootName) {
		this.listenDomainRootName = listenDomainRootName;
	}

	// 本地代理服务的上游根地址（试听域名）
	public String getRootPath() {
		return getListenDomainRootName();
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public AwardModel getAwardModel() {
		return awardModel;
	}

	/**
	 * 获取应用资源参数
	 */
	public void loadConfig() {
		// A missing resource or a read error is printed and leaves both fields unchanged, which
		// means null on first load.
		try {
			this.properties.load(getResources().openRawResource(
					R.raw.config));
			setListenDomainRootName(this.properties
					.getProperty("listendomainrootname"));
			setProjectName(this.properties.getProperty("project_name"));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 默认服务器配置（保存的域名优先），存入 AppIMC。两个程序共用本应用，哪个先启动都已就绪。
	 */
	public void loadDefaultConfig() {
		DefaultConfigInfo defaultConfig = new DefaultConfigInfo();
		// Any parse failure is swallowed, and the empty DefaultConfigInfo constructed above is
		// used instead.
		try {
			defaultConfig = XmlParser.parseDefaultConfig(getResources().openRawResource(2131099651));
		} catch (Exception e) {
		}
		SharedPreferences setting = getSharedPreferences("com.iflytek.somusic.config_setting", MODE_PRIVATE);
		// Saved domainname and rootname preferences take priority over the XML name and value, and
		// the chosen values are trimmed. Type and description always come from the XML.
		AppIMC.getInstance().setAccount(setting.getString("domainname", defaultConfig.name).trim());
		AppIMC.getInstance().setPassword(setting.getString("rootname", defaultConfig.value).trim());
		AppIMC.getInstance().setAddress(defaultConfig.type);
		AppIMC.getInstance().setNickname(defaultConfig.description);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MusicIMCApplication.loggedIn = false;

		MusicIMCApplication.appReady = true;

		initLibraries();
		loadConfig();
		loadDefaultConfig();
		System.out.println("Application onCreate");
	}

	public void startPush() {
		// TrafficMonitor is used only on API level 8 or later. On older devices both startPush and
		// stopPush do nothing.
		if (Build.VERSION.SDK_INT >= 8) {
			TrafficMonitor tm = TrafficMonitor.getInstance(this);
			tm.start2();
		}
	}

	public void stopPush() {
		if (Build.VERSION.SDK_INT >= 8) {
			TrafficMonitor tm = TrafficMonitor.getInstance(this);
			tm.stop();
		}
	}
}
