/*
 * Drives a password recovery screen with phone and code fields, a captcha image, and submit and
 * cancel buttons. onCreate registers the activity as open, deletes cached XML files under sdcard,
 * and starts a check-number fetch on CheckNumDownloadThread behind a progress dialog. Submitting
 * validates the fields and refetches the check number if none has been parsed yet. Otherwise it
 * builds requestUrl from the recovery URL, phone, parsed check number and typed code, then starts
 * FindPwdDownloadThread. Helper threads and FindPwdHandler reach private state only through the
 * static accessors, and results are parsed from the XML files.
 */
package com.iflytek.music;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.iflytek.entity.CheckNumResult;
import com.iflytek.entity.MusicIMCConfig;
import com.iflytek.entity.FindpwdInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.kobjects.base64.Base64;

import unnamed.AppUtils;
import unnamed.CheckNumDownloadThread;
import unnamed.FindPwdClickListener;
import unnamed.FindPwdDownloadThread;
import unnamed.FindPwdHandler;
import unnamed.XmlParser;
import unnamed.ServiceUrls;

public class FindPwdActivity extends Activity implements OnTouchListener,
		TextWatcher {

	private ImageButton submitButton;

	private ImageButton cancelButton;

	private FindpwdInfo findpwdInfo;

	private ProgressDialog progressDialog;

	private EditText phoneEdit;

	private EditText codeEdit;

	private String phone;

	private String code;

	/**
	 * Rebuilt on each submit from baseUrl, and read by the request thread through getRequestUrl.
	 */
	private String requestUrl;

	private ImageView captchaView;

	private String verifyKey;
	
	private String baseUrl;

	/**
	 * Null until readCheckNumFile parses a response. While it is null, validateAndSubmit starts
	 * another fetch instead of building a request.
	 */
	private CheckNumResult checkNumResult;

	private Handler handler = new FindPwdHandler(this);

	/**
	 * These static accessors are how the helper classes reach private fields. getProgressDialog
	 * returns null until fetchCheckNum has run once.
	 */
	public static ProgressDialog getProgressDialog(FindPwdActivity activity) {
		return activity.progressDialog;
	}

	private void showToast(int id) {
		Toast.makeText(this, getString(id), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Resolves a drawable id by name so button images can be picked by string. It returns -1 when
	 * no application is configured, and getIdentifier gives 0 for an unknown name.
	 */
	public static int getDrawableId(String name) {
		return MusicIMCConfig.getApplication() != null ? MusicIMCConfig.getApplication()
				.getResources().getIdentifier(name, "drawable",
						MusicIMCConfig.getApplication().getPackageName()) : -1;
	}

	public static CheckNumResult getCheckNumResult(FindPwdActivity activity) {
		return activity.checkNumResult;
	}

	public static FindpwdInfo getFindpwdInfo(FindPwdActivity activity) {
		return activity.findpwdInfo;
	}

	/**
	 * Only the exact empty string counts as empty. Callers trim first, so input made only of
	 * spaces is treated as empty.
	 */
	private boolean isEmpty(String arg) {
		if ("".equals(arg)) {
			return true;
		}
		return false;
	}

	private void initViews() {
		// Both URLs are read once here. The verify key holds the captcha image URL and baseUrl
		// holds the recovery request URL.
		verifyKey=ServiceUrls.getPwdCodeImageUrl();
		baseUrl=ServiceUrls.getPwdUrl();
		
		submitButton = (ImageButton) findViewById(R.id.findpwd_submit);
		submitButton.setBackgroundResource(getDrawableId("findpwd_submit"));
		submitButton.setOnTouchListener(this);
		cancelButton = (ImageButton) findViewById(R.id.findpwd_cancel);
		cancelButton.setBackgroundResource(getDrawableId("findpwd_cancel"));
		cancelButton.setOnTouchListener(this);
		phoneEdit = (EditText) findViewById(R.id.findpwd_signup_phone);
		phoneEdit.addTextChangedListener(this);
		codeEdit = (EditText) findViewById(R.id.findpwd_signup_code);
		codeEdit.addTextChangedListener(this);
		captchaView = (ImageView) findViewById(R.id.findpwd_captcha);
		// Removes any response files left from an earlier visit before the first fetch starts.
		new File("sdcard/findpwd.xml").delete();
		new File("sdcard/checknum.xml").delete();
	}

	public static void startFetchCheckNum(FindPwdActivity activity) {
		activity.fetchCheckNum();
	}
	
	public static String getVerifyKey(FindPwdActivity activity) {
		return activity.verifyKey;
	}	

	private void validateAndSubmit() {
		phone = phoneEdit.getText().toString();
		code = codeEdit.getText().toString();
		// The checks run in order: phone present, phone format via AppUtils.isPhoneNumber, then
		// code present. The first failure shows a toast and stops.
		if (isEmpty(phoneEdit.getText().toString().trim())) {
			showToast(R.string.phone_hint1);
			return;
		}
		if (!AppUtils.isPhoneNumber(phoneEdit.getText().toString().trim())) {
			showToast(R.string.invalid_phone_format);
			return;
		}
		if (isEmpty(codeEdit.getText().toString().trim())) {
			showToast(R.string.phone_code_hint1);
			return;
		}
		if (checkNumResult == null) {
			fetchCheckNum();
			return;
		}
		requestUrl = baseUrl;
		// Example: with phone 12345678901, a parsed check number X and code 123456, this appends
		// &caller=12345678901&ustring=X&rcode=123456 to baseUrl. The ustring value comes from the
		// parsed result's phone field.
		requestUrl += "&caller=" + phone.trim() + "&ustring="
				+ checkNumResult.phone + "&rcode=" + code.trim();
		requestVerify();
	}

	private void fetchCheckNum() {
		// Each call replaces the field with a new dialog. The thread is started before show(), and
		// it reaches the dialog through getProgressDialog.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在获取随机码");
		new CheckNumDownloadThread(this).start();
		progressDialog.show();
	}

	public static void loadCheckNum(FindPwdActivity activity) {
		activity.readCheckNumFile();
	}

	public static Handler getHandler(FindPwdActivity activity) {
		return activity.handler;
	}

	private void readCheckNumFile() {
		try {
			// Any file or parse error is only printed and the assignment is skipped.
			// checkNumResult keeps its old value, so it stays null if the first fetch fails.
			checkNumResult = XmlParser
					.parseCheckNum(new FileInputStream(
							"sdcard/checknum.xml"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getRequestUrl(FindPwdActivity activity) {
		return activity.requestUrl;
	}

	private void requestVerify() {
		new FindPwdDownloadThread(this).start();
	}

	public void showCancelDialog() {
		// Only the yes button gets a listener, FindPwdClickListener. The second label and its
		// listener are null.
		CustomerDialog.createDialog(this, getString(R.string.abort_findpwd),
				getString(R.string.abort_find_password), false, null,
				getString(R.string.yes), null, new FindPwdClickListener(this),
				null);
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Either program may open this screen: getDrawableId reads the application from here.
		MusicIMCConfig.getInstance(this);
		MusicIMCApplication.openActivities.add(this);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.findpwd_layout);
		initViews();
		// The first check-number fetch starts as soon as the screen is built, before the user can
		// submit.
		fetchCheckNum();
	}

	public void setCaptchaImage(String captcha) {
		try {
			// The captcha arrives as Base64 text. A decode exception is printed, and no image is
			// set in that case.
			byte[] bytes = Base64.decode(captcha);
			captchaView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0,
					bytes.length));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the response body into fileName in 1024-byte chunks, creating the file if needed and
	 * overwriting it otherwise. It returns true only when every step finished, and any exception
	 * makes it return false without a message.
	 */
	public boolean downloadFile(String urlStr, String fileName) {
		boolean isOk = false;
		try {
			String res = "";
			URL url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();
			urlConn.connect();
			InputStream is = urlConn.getInputStream();
			File file = new File(fileName);
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file);
			int length = 0;
			byte[] image = new byte[1024];
			while ((length = is.read(image)) != -1) {
				res += new String(image);
				fos.write(image, 0, length);
			}

			urlConn.disconnect();
			is.close();
			fos.close();
			isOk = true;
		} catch (Exception e) {
		}
		return isOk;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each button switches to its _select drawable when pressed and back when released, and
		// its action runs on release. Returning false lets the event reach other handlers.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			switch (v.getId()) {
			case R.id.findpwd_submit:
				submitButton
						.setBackgroundResource(getDrawableId("findpwd_submit_select"));
				break;
			case R.id.findpwd_cancel:
				cancelButton
						.setBackgroundResource(getDrawableId("findpwd_cancel_select"));
				break;
			default:
				break;
			}
			break;

		case MotionEvent.ACTION_UP:
			switch (v.getId()) {
			case R.id.findpwd_submit:
				submitButton
						.setBackgroundResource(getDrawableId("findpwd_submit"));
				// validateInput runs first, so an empty field gets one toast from it and
				// validateAndSubmit is not reached.
				if (validateInput()) {
					validateAndSubmit();
				}
				break;
			case R.id.findpwd_cancel:
				cancelButton
						.setBackgroundResource(getDrawableId("findpwd_cancel"));
				finish();
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Limits the phone to 11 characters and the code to 6. Example: a twelfth phone digit
		// gives a trimmed length of 12, so the range 11 to 12 is deleted from the edited text,
		// leaving 11.
		if (phoneEdit.getText().toString().trim().length() > 11) {
			s.delete(
					phoneEdit.getText().toString().trim().length() - 1,
					phoneEdit.getText().toString().trim().length());
		}
		if (codeEdit.getText().toString().trim().length() > 6) {
			s.delete(
					codeEdit.getText().toString().trim().length() - 1,
					codeEdit.getText().toString().trim().length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void readFindpwdFile() {
		try {
			// A read or parse failure is only printed, and findpwdInfo keeps its previous value.
			findpwdInfo = XmlParser
					.parseFindpwd(new FileInputStream("sdcard/findpwd.xml"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public boolean validateInput() {
		boolean isValid = true;
		String phone = phoneEdit.getText().toString().trim();
		String validateCode = codeEdit.getText().toString().trim();
		// Reports only the first problem, with an empty phone taking precedence over an empty
		// code. The phone format is checked later, in validateAndSubmit.
		if (phone.equals("")) {
			Toast.makeText(this, getString(R.string.phone_hint1),
					Toast.LENGTH_SHORT).show();
			isValid = false;
		} else if (validateCode.equals("")) {
			Toast.makeText(this, getString(R.string.phone_code_hint),
					Toast.LENGTH_SHORT).show();
			isValid = false;
		}

		return isValid;
	}

}
