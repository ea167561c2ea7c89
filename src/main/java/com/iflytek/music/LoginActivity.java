/*
 * Runs a phone-number login screen. onCreate builds the views, restores the remember and
 * auto-login choices from the MusicIMC preferences, and starts a worker thread that fetches a
 * captcha while a progress dialog shows. Worker threads and the handler reach this activity's
 * private fields through the static get*(LoginActivity) accessors. They reload parsed results
 * through reloadCheckNum or updateLoginResult, which read XML files left on the sdcard. The login
 * button validates the inputs, builds loginUrl from the captcha result and starts the login
 * thread, and saveLoginState then stores the session and the checkbox choices.
 */
package com.iflytek.music;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.iflytek.entity.AppState;
import com.iflytek.entity.MusicIMCConfig;
import com.iflytek.entity.CheckNumResult;
import com.iflytek.entity.LoginResult;
import com.iflytek.somusic.app.download.DownloadMgrActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.kobjects.base64.Base64;

import unnamed.LoginActivityHandler;
import unnamed.LoginKeyBlocker;
import unnamed.LoginCheckNumThread;
import unnamed.LoginResultThread;
import unnamed.ServiceUrls;
import unnamed.AppUtils;
import unnamed.XmlParser;

public class LoginActivity extends Activity implements TextWatcher,
		View.OnClickListener, View.OnTouchListener {

	private EditText etPhone;

	private EditText etPwd;

	private EditText etRandomCode;

	/**
	 * Shared with the worker classes through getHandler, so they can post their results back to
	 * this activity.
	 */
	private Handler handler = new LoginActivityHandler(this);

	private ImageButton bLogin;

	private ImageButton bFindPwd;

	private ImageButton bReg;

	private ImageView ivRandomCode;

	private ProgressDialog dialogOfCheckNum;

	private ProgressDialog dialogOfLogin;

	private String sPhone;

	private String sPwd;

	private String sRandomCode;

	private CheckBox cbRememberPwd;

	private CheckBox cbIsAutoLogin;

	/**
	 * Toggle flags for the remember (pos) and auto-login (pos2) indicator images, where 0 is
	 * unselected and 1 is selected; onTouch keeps pos at 1 while pos2 is 1.
	 */
	private int pos = 0;

	private int pos2 = 0;

	private ImageView ivPwd;

	private ImageView ivIsAutoLogin;

	/**
	 * Parsed captcha response; it is null until the captcha XML has been read, and startLogin will
	 * not log in while it is null.
	 */
	private CheckNumResult cnr;

	/**
	 * Holds the captcha image URL from ServiceUrls and is handed to workers through getDeviceId.
	 */
	private String temp_deviceId;

	private LoginResult lr;

	private String phoneInfo;

	/**
	 * Set to the base URL in onCreate and rebuilt with query parameters by startLogin before the
	 * login thread reads it through getLoginUrl.
	 */
	private String loginUrl;

	private String temp_time;

	/**
	 * Uses 12-hour hours, then minutes and seconds; for example 14:05:09 gives 020509.
	 */
	private String getTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("hhmmss");
		Date date = new Date();
		String today = sdf.format(date);
		return today;
	}

	private String getPhoneInfo() {
		TelephonyManager tm = (TelephonyManager) this.getWindow()
				.getContext().getSystemService(Context.TELEPHONY_SERVICE);

		return null;
	}

	private boolean isEmpty(String s) {
		// Only the exact empty string counts, and callers trim first; a null argument returns
		// false rather than throwing.
		return "".equals(s) ? true : false;
	}

	/**
	 * The dialog field is assigned before the thread starts, so a worker that calls
	 * getCheckNumDialog sees this dialog.
	 */
	private void startPictureVerify() {

		dialogOfCheckNum = new ProgressDialog(LoginActivity.this);
		dialogOfCheckNum.setMessage("正在获取随机码");
		dialogOfCheckNum.setOnKeyListener(new LoginKeyBlocker(this));

		LoginCheckNumThread mct = new LoginCheckNumThread(this);
		mct.start();
		dialogOfCheckNum.show();
	}

	private void updateCheckNum() {

		try {

			// Reads back the file the captcha worker wrote; on any failure cnr keeps its previous
			// value, which may still be null.
			cnr = XmlParser.parseCheckNum(new FileInputStream(
					"sdcard/checknum.xml"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void startLogin() {
		// The trimmed values are kept in fields because the login URL and saveLoginState use them
		// after this method returns.
		sPhone = etPhone.getText().toString().trim();
		sPwd = etPwd.getText().toString().trim();
		sRandomCode = etRandomCode.getText().toString().trim();

		if (isEmpty(etPhone.getText().toString().trim())) {
			showToast(R.string.login_error1);
			return;
		}

		if (!AppUtils.isPhoneNumber(etPhone.getText().toString().trim())) {
			showToast(R.string.login_error2);
			return;
		}

		if (isEmpty(etPwd.getText().toString().trim())) {
			showToast(R.string.login_error_pwd_empty);
			return;
		}

		if (isEmpty(etRandomCode.getText().toString().trim())) {
			showToast(R.string.login_error4);
			return;
		}
		// Without a parsed captcha response there is no ustring to send, so a fresh captcha is
		// requested instead of logging in.
		if (cnr == null) {
			startPictureVerify();
			return;
		}
		// Only the password is URI-encoded; for example a&b becomes a%26b, so it cannot split the
		// query string.
		String encPwd = Uri.encode(sPwd);
		loginUrl = ServiceUrls.loginUrl();
		loginUrl = loginUrl + "&caller=" + sPhone + "&pwd=" + encPwd
				+ "&ustring=" + cnr.phone + "&rcode=" + sRandomCode;

		// the password is masked before the url is logged
		String loggedUrl = loginUrl.replace("&pwd=" + encPwd, "&pwd=***");
		Log.i("qyxqyx", "loginUrl-->" + loggedUrl);
		System.out.println("loginUrl= " + loggedUrl);
		startLoginThread();

	}

	/**
	 * Must run after setContentView, because every view here comes from findViewById.
	 */
	private void initViews() {

		cbRememberPwd = (CheckBox) this.findViewById(R.id.cb_remember_pwd);
		cbIsAutoLogin = (CheckBox) this.findViewById(R.id.cb_is_auto_login);

		cbRememberPwd.setOnClickListener(this);
		cbIsAutoLogin.setOnClickListener(this);

		bLogin = (ImageButton) this.findViewById(R.id.ib_login);
		bLogin.setBackgroundResource(getDrawableId("login_main_gray"));
		bLogin.setOnTouchListener(this);

		bReg = (ImageButton) this.findViewById(R.id.ib_register);
		bReg.setBackgroundResource(getDrawableId("login_register_newuser"));
		bReg.setOnTouchListener(this);

		bFindPwd = (ImageButton) this.findViewById(R.id.ib_find_pwd);
		bFindPwd.setBackgroundResource(getDrawableId("login_find_password"));
		bFindPwd.setOnTouchListener(this);

		etPhone = (EditText) this.findViewById(R.id.et_phone);
		etPhone.addTextChangedListener(this);

		etPwd = (EditText) this.findViewById(R.id.et_pwd);
		etPwd.addTextChangedListener(this);

		etRandomCode = (EditText) this.findViewById(R.id.et_random_code);
		etRandomCode.addTextChangedListener(this);

		// The fields are cleared before restoreSavedAccount, which may fill the password and phone
		// back in.
		etPwd.setText("");
		etRandomCode.setText("");

		ivRandomCode = (ImageView) this.findViewById(R.id.iv_random_code);

		// Result files from an earlier session are deleted so that an old captcha or login
		// response is not parsed.
		File f = new File("sdcard/checknum.xml");
		f.delete();

		f = new File("sdcard/loginresult.xml");
		f.delete();

		phoneInfo = getPhoneInfo();
		temp_time = getTime();

		// 初始化记住密码
		restoreSavedAccount();
	}

	/**
	 * These static accessors give helper classes the current value of a private field, and
	 * reloadCheckNum parses on whichever thread calls it.
	 */
	public static String getDeviceId(LoginActivity la) {
		return la.temp_deviceId;
	}

	public static ProgressDialog getCheckNumDialog(LoginActivity la) {
		return la.dialogOfCheckNum;
	}

	public static CheckNumResult getCheckNumResult(LoginActivity la) {
		return la.cnr;
	}

	public static LoginResult getLoginResult(LoginActivity la) {
		return la.lr;
	}

	public static void reloadCheckNum(LoginActivity la) {
		la.updateCheckNum();
	}

	public static Handler getHandler(LoginActivity la) {

		return la.handler;
	}

	public static String getLoginUrl(LoginActivity la) {
		return la.loginUrl;
	}

	public static ProgressDialog getLoginDialog(LoginActivity la) {
		return la.dialogOfLogin;
	}

	/**
	 * 取得资源文件的ID
	 */
	public static int getDrawableId(String name) {
		// Looks up the drawable by name in the application's package and returns -1 when no
		// application is set; getIdentifier itself returns 0 for an unknown name.
		if (null != MusicIMCConfig.getApplication()) {
			return MusicIMCConfig.getApplication().getResources().getIdentifier(
					name, "drawable",
					MusicIMCConfig.getApplication().getPackageName());
		}

		return -1;
	}

	@Override
	public void afterTextChanged(Editable s) {

		// Caps the phone at 11, the password at 12 and the code at 6 characters by deleting the
		// last character; for example a 12-digit phone entry loses its final digit.
		if (etPhone.getText().toString().trim().length() > 11) {
			s.delete(etPhone.getText().toString().trim().length() - 1,
					etPhone.getText().toString().trim().length());
		}

		if (etPwd.getText().toString().trim().length() > 12) {
			s.delete(etPwd.getText().toString().trim().length() - 1,
					etPwd.getText().toString().trim().length());
		}

		if (etRandomCode.getText().toString().trim().length() > 6) {
			s.delete(etRandomCode.getText().toString().trim().length() - 1,
					etRandomCode.getText().toString().trim().length());
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Follows the same pattern as startPictureVerify: the dialog is set before the thread starts,
	 * but this dialog gets no key listener.
	 */
	public void startLoginThread() {

		dialogOfLogin = new ProgressDialog(LoginActivity.this);
		dialogOfLogin.setMessage("正在登录，请稍候...");
		LoginResultThread rlt = new LoginResultThread(this);
		rlt.start();
		dialogOfLogin.show();
	}

	public void updateLoginResult() {

		try {

			// If parsing fails, the login result field keeps its earlier value.
			lr = XmlParser.parseLogin(new FileInputStream(
					"sdcard/loginresult.xml"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs a parsed login result whose session id has at least six characters, because the last
	 * six are split off as the token.
	 */
	public void saveLoginState() {

		SharedPreferences sp = this.getSharedPreferences("MusicIMC",
				Context.MODE_PRIVATE);

		Editor editor = sp.edit();
		editor.putString("sessionid", lr.sessionId);

		// For a session id ABCDEFGH123456 the first part is ABCDEFGH and the token is 123456; both
		// are saved and also copied to HomePageActivity's static fields.
		String sid = lr.sessionId.substring(0, lr.sessionId.length() - 6);
		String t = lr.sessionId.substring(lr.sessionId.length() - 6,
				lr.sessionId.length());

		editor.putString("sidSoMusic", sid);
		editor.putString("tSoMusic", t);
		HomePageActivity.sessionId = sid;
		HomePageActivity.token = t;

		editor.putString("registPhoneNo", sPhone);
		if (cbRememberPwd.isChecked()) {
			editor.putString("password", sPwd);
		} else {
			editor.remove("password");
		}

		// The stored flags are inverted strings, with "0" for checked and "1" for unchecked, which
		// matches restoreSavedAccount.
		if (cbRememberPwd.isChecked()) {
			editor.putString("rememberAccount", "0");
		} else {
			editor.putString("rememberAccount", "1");
		}

		if (cbIsAutoLogin.isChecked()) {
			editor.putString("autoLogin", "0");
		} else {
			editor.putString("autoLogin", "1");
		}

		// commit writes the preferences synchronously before the method sets the app state active.
		editor.commit();
		
		AppState.active = true;

	}

	@Override
	public void onClick(View v) {

		if (cbRememberPwd == v) {

			onRememberChanged();
		}

		if (cbIsAutoLogin == v) {

			onAutoLoginChanged();
		}

	}

	/**
	 * Expects Base64 text; if decoding throws, the old image stays, and if the bytes are not an
	 * image, decodeByteArray returns null and the view is cleared.
	 */
	public void setCaptchaImage(String image) {

		try {
			byte[] res = Base64.decode(image);
			Bitmap bt = BitmapFactory.decodeByteArray(res, 0, res.length);
			ivRandomCode.setImageBitmap(bt);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Streams the response body to path with 20-second connect and read timeouts, creating the
	 * file if it is missing; any exception makes it return false.
	 */
	public boolean downloadFile(String url, String path) {
		boolean result = true;

		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL theURL = new URL(url);
			conn = (HttpURLConnection) theURL.openConnection();
			conn.setReadTimeout(20000);
			conn.setConnectTimeout(20000);
			conn.connect();

			is = conn.getInputStream();

			File f = new File(path);
			if (!f.exists()) {
				f.createNewFile();
			}
			fos = new FileOutputStream(f);
			byte[] buffer = new byte[1024];
			String xmlStr = "";
			while (true) {
				int i = is.read(buffer);
				if (i == -1) {
					break;
				}

				xmlStr += new String(buffer);

				// Only the first i bytes are written, because a read may fill just part of the
				// buffer.
				fos.write(buffer, 0, i);
			}
			
			Log.i("qyxqyx", "xmlStr-->" + xmlStr);
			conn.disconnect();
			is.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	private void showToast(int id) {
		Toast.makeText(this, getString(id), Toast.LENGTH_SHORT).show();
	}

	/**
	 * On press a button switches to its highlighted drawable; on release it goes back and acts.
	 * Returning false leaves the view's own touch handling in place.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			switch (v.getId()) {
			case R.id.ib_find_pwd:

				bFindPwd
						.setBackgroundResource(getDrawableId("login_find_password_light"));
				break;
			case R.id.ib_login:
				bLogin.setBackgroundResource(getDrawableId("login_main_light"));
				break;

			case R.id.ib_register:

				bReg.setBackgroundResource(getDrawableId("login_register_newuser_select"));
				break;

			case R.id.cb_is_auto_login:
				ivIsAutoLogin
						.setBackgroundResource(getDrawableId("auto_login_select"));
				if (pos2 == 0) {
					ivIsAutoLogin
							.setBackgroundResource(getDrawableId("auto_login_select"));

					ivPwd.setBackgroundResource(getDrawableId("login_password_select"));
					pos = 1;
					pos2 = 1;
				} else {
					ivIsAutoLogin
							.setBackgroundResource(getDrawableId("auto_login"));

					pos2 = 0;

				}

				break;
			case R.id.cb_remember_pwd:

				if (pos == 0) {
					ivPwd.setBackgroundResource(getDrawableId("login_password_select"));
					pos = 1;
				} else {
					if (pos2 == 0) {
						ivPwd.setBackgroundResource(getDrawableId("login_password"));
						pos = 0;

					}

				}

				break;
			}

			break;
		case MotionEvent.ACTION_UP:

			switch (v.getId()) {
			case R.id.ib_find_pwd:
				bFindPwd.setBackgroundResource(getDrawableId("login_find_password"));

				Intent i1 = new Intent();
				i1.setClass(this, FindPwdActivity.class);
				startActivity(i1);
				// finish closes the login screen, so back from the opened screen does not return
				// here.
				finish();

				break;
			case R.id.ib_login:
				bLogin.setBackgroundResource(getDrawableId("login_main_gray"));

				// The login starts on release, after the normal drawable has been restored.
				startLogin();

				break;

			case R.id.ib_register:
				bReg.setBackgroundResource(getDrawableId("login_register_newuser"));

				Intent i = new Intent();
				i.setClass(this, RegisterActivity.class);
				startActivity(i);
				finish();

				break;

			}
			break;
		}
		return false;
	}

	public void restoreSavedAccount() {
		// 初始化记住密码
		AppUtils.initPreferences(this, "MusicIMC");
		// A missing key defaults to "0", so on a first run both boxes show as checked.
		String rememberPwd = AppUtils.getString("rememberAccount", "0");
		String autologin = AppUtils.getString("autoLogin", "0");

		if (rememberPwd.equals("0")) {
			cbRememberPwd.setChecked(true);
			etPwd.setText(AppUtils.getString("password", ""));
			etPhone.setText(AppUtils.getString("registPhoneNo", ""));
		} else {
			cbRememberPwd.setChecked(false);
		}

		if (autologin.equals("0")) {
			cbIsAutoLogin.setChecked(true);
		} else {
			cbIsAutoLogin.setChecked(false);
		}
	}

	/**
	 * Unchecking remember also unchecks auto-login and records that; the calls stop there because
	 * onAutoLoginChanged then takes its unchecked branch.
	 */
	public void onRememberChanged() {
		
		
		AppUtils.initPreferences(this, "MusicIMC");
		if (cbRememberPwd.isChecked()) {

			AppUtils.putString("rememberAccount", "0");
		} else {

			AppUtils.putString("rememberAccount", "1");
			cbIsAutoLogin.setChecked(false);
			onAutoLoginChanged();
		}

	}

	/**
	 * Checking auto-login forces remember on, and onRememberChanged then takes its checked branch,
	 * so the two methods do not call each other again.
	 */
	public void onAutoLoginChanged() {
		
		AppUtils.initPreferences(this, "MusicIMC");
		if (cbIsAutoLogin.isChecked()) {

			cbRememberPwd.setChecked(true);
			onRememberChanged();
			AppUtils.putString("autoLogin", "0");
		} else {

			AppUtils.putString("autoLogin", "1");
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Either program may open this screen: getDrawableId reads the application from here.
		MusicIMCConfig.getInstance(this);

		MusicIMCApplication.openActivities.add(this);

		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The no-title feature has to be requested before setContentView adds content to the
		// window.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);

		temp_deviceId = ServiceUrls.loginCodeImageUrl();
		loginUrl = ServiceUrls.loginUrl();

		initViews();

		// The captcha fetch starts at once so the image can be ready before the user submits.
		startPictureVerify();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each time this screen resumes, the download manager screen is told to toggle its tab if
		// it exists.
		DownloadMgrActivity instance = DownloadMgrActivity.getInstance();
		if (instance != null) {
			instance.toggleTab();
		}
	}

}
