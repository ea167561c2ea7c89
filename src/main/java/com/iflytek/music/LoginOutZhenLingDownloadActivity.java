/*
 * Confirms a download for a user who is not logged in: it shows song, singer and price from the
 * launching intent, loads a captcha image, then runs a two-step SMS check. Send-SMS validates the
 * phone and password and starts a thread that calls fetchSmsCode, whose response supplies the
 * token and user string. Submit also validates the SMS code and starts a thread that calls
 * checkSmsCode, which builds its URL from those saved values. Both methods report to their
 * thread's handler with integer message codes, and helper classes reach private fields through the
 * static get/set accessors.
 */
package com.iflytek.music;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.entity.SMSRandomCode;

import unnamed.LoginOutDownloadThread;
import unnamed.LoginOutProgressThread;
import unnamed.LoginOutZhenLingHandler;
import unnamed.ImageCodeThread;
import unnamed.HttpFetcher;
import unnamed.ServiceUrls;
import unnamed.AppUtils;
import unnamed.XmlParser;

public class LoginOutZhenLingDownloadActivity extends Activity implements
		TextWatcher, View.OnClickListener {

	private TextView songName;
	private TextView singerName;
	private TextView priceView;

	private EditText phoneView;
	private EditText pwdView;
	private EditText smsView;

	private ImageButton btnCaller;
	private ImageButton btnCancel;

	private ImageView captchaImage;
	private ImageButton btnSendSms;

	/**
	 * Set by a helper through setUstring and sent as the ustring parameter in fetchSmsCode.
	 */
	private String ustring;
	private String captchaCode;
	private String baseUrl;

	private String phone;
	private String password;
	/**
	 * These fields are filled from the getsm response; resultToken and userString both take its
	 * time value and feed buildCheckUrl.
	 */
	private String resultCode;
	private String resultToken;
	private String userString;

	private String checkUrl;
	private String resourceNo;

	private String price;
	private String productType;

	private String deviceId;
	private String smsCode;

	private String downloadUrl;

	private ProgressDialog progressDialog;

	private LoginOutZhenLingHandler imageTask;
	private LoginOutDownloadThread checkSmsTask;
	private LoginOutProgressThread requestSmsTask;
	private AlertDialog alertDialog;

	private ImageCodeThread loadTask;

	/**
	 * The static getters and setters let the helper thread and handler classes read and replace
	 * this activity's private fields.
	 */
	public static ProgressDialog getProgressDialog(
			LoginOutZhenLingDownloadActivity la) {
		return la.progressDialog;
	}

	public static ProgressDialog setProgressDialog(
			LoginOutZhenLingDownloadActivity la, ProgressDialog pd) {
		la.progressDialog = pd;
		return pd;
	}

	public static ImageView getCaptchaImage(LoginOutZhenLingDownloadActivity la) {
		return la.captchaImage;
	}

	public static LoginOutZhenLingHandler getImageTask(
			LoginOutZhenLingDownloadActivity la) {
		return la.imageTask;
	}

	public static LoginOutZhenLingHandler setImageTask(
			LoginOutZhenLingDownloadActivity la, LoginOutZhenLingHandler t) {
		la.imageTask = t;
		return t;
	}

	public static String getResultCode(LoginOutZhenLingDownloadActivity la) {
		return la.resultCode;
	}

	public static String setResultCode(LoginOutZhenLingDownloadActivity la,
			String s) {
		la.resultCode = s;
		return s;
	}

	public static String getCaptchaCode(LoginOutZhenLingDownloadActivity la) {
		return la.captchaCode;
	}

	public static String setCaptchaCode(LoginOutZhenLingDownloadActivity la,
			String s) {
		la.captchaCode = s;
		return s;
	}

	public static String setUstring(LoginOutZhenLingDownloadActivity la,
			String s) {
		la.ustring = s;
		return s;
	}

	public static String getDeviceId(LoginOutZhenLingDownloadActivity la) {
		return la.deviceId;
	}

	public static String getDownloadUrl(LoginOutZhenLingDownloadActivity la) {
		return la.downloadUrl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sms_randowm_num);
		this.setTitle(R.string.heavy_white_member_title);

		deviceId = ServiceUrls.otherCodeImageUrl();
		baseUrl = ServiceUrls.randomCodeCallerUrl();

		initViews();

		AppUtils.disableKeyguard2(this, "LoginOutZhenLingDownloadActivity");
	}

	/**
	 * Leaving the screen dismisses any progress dialog and interrupts and drops the SMS threads,
	 * so a fetch that has not yet read its task field finds null and does nothing.
	 */
	@Override
	protected void onPause() {

		super.onPause();

		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
			if (null != this.checkSmsTask) {
				checkSmsTask.interrupt();
				checkSmsTask = null;
			}

			if (null != requestSmsTask) {
				requestSmsTask.interrupt();
				requestSmsTask = null;
			}
		}

		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}

	}

	/**
	 * Back dismisses the progress dialog before finishing, and the key event still goes on to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (null != progressDialog && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initViews() {

		songName = (TextView) this.findViewById(R.id.tv_song_name);
		singerName = (TextView) this.findViewById(R.id.tv_singer_name);
		priceView = (TextView) this.findViewById(R.id.tv_song_price);

		pwdView = (EditText) this.findViewById(R.id.et_caller_pwd);
		phoneView = (EditText) this.findViewById(R.id.et_caller_phone);
		smsView = (EditText) this.findViewById(R.id.et_sms_code);

		btnCaller = (ImageButton) this.findViewById(R.id.ib_submit);
		btnCancel = (ImageButton) this.findViewById(R.id.ib_cancel);
		btnSendSms = (ImageButton) this.findViewById(R.id.ib_send_sms);

		captchaImage = (ImageView) this.findViewById(R.id.iv_caller_random_code);

		btnSendSms.setOnClickListener(this);
		btnCaller.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		phoneView.addTextChangedListener(this);
		pwdView.addTextChangedListener(this);
		smsView.addTextChangedListener(this);

		Intent i = getIntent();

		showSongInfo(i);

		// ProductType is read without a null check, so the intent must carry it; the formatted
		// price gets 元 for type 2g in any case and M for any other type.
		price = i.getStringExtra("price");
		productType = i.getStringExtra("ProductType");

		price = AppUtils.formatVersion(price);
		if (productType.equalsIgnoreCase("2g")) {
			price = price + "元";
		} else {
			price = price + "M";
		}

		priceView.setText(price);

		resourceNo = i.getStringExtra("resourceNo");
		downloadUrl = i.getStringExtra("downloadUrl");
		startCaptchaTask();
	}

	/**
	 * Names longer than eight characters get a line break after the eighth; for example a
	 * ten-character title becomes eight characters, a newline and the last two. A null name is
	 * passed to setText unchanged.
	 */
	public void showSongInfo(Intent intent) {

		String song = intent.getStringExtra("songName");
		String singer = intent.getStringExtra("songerName");

		if (null != song && song.length() > 8) {
			song = song.substring(0, 8) + "\n" + song.substring(8);
		}

		songName.setText(song);

		if (null != singer && singer.length() > 8) {
			singer = singer.substring(0, 8) + "\n" + singer.substring(8);
		}

		singerName.setText(singer);

	}

	@Override
	public void afterTextChanged(Editable s) {
		// On each change only the first over-length field, checked in the order phone, password,
		// code, is shortened; the limits are 11, 6 and 6.
		if (phoneView.getText().toString().trim().length() > 11) {
			s.delete(phoneView.getText().toString().trim().length() - 1,
					phoneView.getText().toString().trim().length());
		} else if (pwdView.getText().toString().trim().length() > 6) {
			s.delete(pwdView.getText().toString().trim().length() - 1, pwdView
					.getText().toString().trim().length());
		} else if (smsView.getText().toString().trim().length() > 6) {
			s.delete(smsView.getText().toString().trim().length() - 1, smsView
					.getText().toString().trim().length());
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
	 * readInputs has to run first, because the validators read the phone, password and smsCode
	 * fields it fills.
	 */
	public void verifySms() {

		readInputs();
		if (!validatePhone()) {
			return;
		}

		if (!validatePassword()) {
			return;
		}

		if (!validateSmsCode()) {
			return;
		}
		checkSmsTask = new LoginOutDownloadThread(this);
		checkSmsTask.start();
	}

	/**
	 * Requesting the SMS skips the code check, since the user has no code yet.
	 */
	public void requestSmsCode() {

		readInputs();
		if (!validatePhone()) {
			return;
		}

		if (!validatePassword()) {
			return;
		}

		requestSmsTask = new LoginOutProgressThread(this);
		requestSmsTask.start();
	}

	/**
	 * Each validator shows a toast for the first failed rule and returns false; the empty check
	 * trims, while the number check here gets the untrimmed phone.
	 */
	public boolean validatePhone() {

		if (phone.trim().equals("")) {
			Toast.makeText(this, R.string.login_error1, Toast.LENGTH_SHORT)
					.show();
			return false;
		}

		if (!AppUtils.isPhoneNumber(phone)) {
			Toast.makeText(this, R.string.login_error2, Toast.LENGTH_SHORT)
					.show();
			return false;
		}

		return true;
	}

	public boolean validatePassword() {

		if (password.trim().equals("")) {
			Toast.makeText(this, R.string.login_error3, Toast.LENGTH_SHORT)
					.show();
			return false;
		}

		// The password must pass the same six-character check as the SMS code.
		if (!AppUtils.isSixCharCode(password.trim())) {
			Toast.makeText(this, R.string.login_error6, Toast.LENGTH_SHORT)
					.show();
			return false;
		}

		return true;
	}

	public boolean validateSmsCode() {

		if (smsCode.trim().equals("")) {
			Toast.makeText(this, R.string.login_error4, Toast.LENGTH_SHORT)
					.show();

			return false;
		}

		if (!AppUtils.isSixCharCode(smsCode.trim())) {
			Toast.makeText(this, R.string.login_error5, Toast.LENGTH_SHORT)
					.show();
			return false;
		}

		return true;
	}

	/**
	 * Values are stored untrimmed, and each validator trims where it needs to.
	 */
	public void readInputs() {

		phone = phoneView.getText().toString();
		password = pwdView.getText().toString();
		smsCode = smsView.getText().toString();
	}

	public void startCaptchaTask() {
		loadTask = new ImageCodeThread(this);
		loadTask.start();
	}

	public void fetchSmsCode() {

		// Uses the fields readInputs filled and the ustring from the captcha step; the password is
		// sent as rcode.
		String url = ServiceUrls.randomCodeUrl() + "&caller=" + phone
				+ "&use=other&cmd=getsm&ustring=" + ustring + "&rcode="
				+ password;

		// Copying the field into a local keeps this call working if onPause nulls the field
		// mid-request, and a null task means the request was cancelled.
		LoginOutProgressThread task = requestSmsTask;
		if (null == task) {
			return;
		}

		String text = HttpFetcher.fetchText(url);

		SMSRandomCode resultObject = XmlParser.parseSmsRandomCode(text);

		// -14 is always sent first, followed by -12 for a failure or -11 for a success.
		task.handler.sendEmptyMessage(-14);

		if (null == resultObject) {

			task.handler.sendEmptyMessage(-12);// fail
		} else {

			resultCode = resultObject.phone;
			resultToken = resultObject.time;
			// The token and the user string both take the response's time value, and buildCheckUrl
			// places them in two different spots.
			userString = resultObject.time;
			if (resultObject.code.equals("failure")) {

				task.handler.sendEmptyMessage(-12);// fail
			} else {

				task.handler.sendEmptyMessage(-11);// success
			}
		}

	}

	/**
	 * Message 2 always comes first, then 3 for failure or 4 for success; if the response has no
	 * code, only 2 is sent.
	 */
	public void checkSmsCode() {

		LoginOutDownloadThread task = checkSmsTask;
		if (null == task) {
			return;
		}

		buildCheckUrl();

		String text = HttpFetcher.fetchText(checkUrl);

		SMSRandomCode resultObject = XmlParser.parseSmsCodeOrDefault(text);

		task.handler.sendEmptyMessage(2);

		if (null == resultObject) {

			task.handler.sendEmptyMessage(3);// fail
		} else {

			if (null != resultObject && null != resultObject.phone)
				resultCode = resultObject.phone;
			else {
				// When the response has no phone, resultCode is reset to an empty string.
				resultCode = "";
			}

			if (null != resultObject && null != resultObject.code) {
				if (resultObject.code.equals("failure")) {

					task.handler.sendEmptyMessage(3);// fail
				} else {

					task.handler.sendEmptyMessage(4);// success
				}
			}

		}
	}

	/**
	 * The token is appended straight after baseUrl; for example token T, user string U and code
	 * 123456 give baseUrl + T&use=other&cmd=checksm&ustring=U&rcode=123456.
	 */
	public void buildCheckUrl() {

		checkUrl = baseUrl;
		checkUrl += resultToken + "&";
		checkUrl += "use=other&";
		checkUrl += "cmd=checksm&";
		checkUrl += "ustring=" + userString + "&";
		checkUrl += "rcode=" + smsCode;

	}

	/**
	 * The checks are independent ifs, but a view can match only one button, so exactly one action
	 * runs per click.
	 */
	@Override
	public void onClick(View v) {

		if (v == btnCaller) {
			verifySms();
		}

		if (v == btnCancel) {
			finish();
		}

		if (v == btnSendSms) {

			requestSmsCode();
		}

	}

}
