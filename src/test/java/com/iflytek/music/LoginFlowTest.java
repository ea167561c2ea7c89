/*
 * Drives the login and find-password screens under Robolectric against the StandIn server,
 * reaching both from the home hub's login dialog through AccountSteps.fromHubLogin. Each test
 * waits for the captcha image before it types. It then reads the expected captcha or SMS code back
 * from StandIn.server(), so the value matches what the server last issued. The assertions check
 * toasts, dialogs, the shared AppState.active flag, the "MusicIMC" preferences and the server's
 * request log. Tests that stop the server start it again in a finally block, so later tests still
 * find it running.
 */
package com.iflytek.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CheckBox;

import com.iflytek.entity.AppState;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.AccountSteps;
import support.QuizSteps;
import support.Robo;
import support.StandIn;

/** A6 login and A7 find password, from the quiz game's home hub. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

	/**
	 * The login screen is opened with the dialog's positive button and returned only after its
	 * captcha image has loaded, because a typed captcha is checked against the one issued with
	 * that image.
	 */
	private static LoginActivity openLogin() {
		Activity login = AccountSteps.fromHubLogin(AccountSteps.home(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(login instanceof LoginActivity);
		AccountSteps.waitImage(login, R.id.iv_random_code);
		return (LoginActivity) login;
	}

	@Test
	public void loginShowsCaptchaAndRefusesEmptyPhoneWrongCaptchaAndUnknownNumber() {
		LoginActivity login = openLogin();
		// Login is pressed on the untouched form, and the test expects the login_error1 toast
		// before anything is typed.
		AccountSteps.touch(login.findViewById(R.id.ib_login));
		AccountSteps.waitToast(login.getString(R.string.login_error1));

		AccountSteps.type(login, R.id.et_phone, "13900000001");
		AccountSteps.type(login, R.id.et_pwd, "123456");
		// "ZZZZZZ" is used as a captcha that differs from the issued one, so this attempt must end
		// at the wrong-captcha toast.
		AccountSteps.type(login, R.id.et_random_code, "ZZZZZZ");
		AccountSteps.touch(login.findViewById(R.id.ib_login));
		AccountSteps.waitToast("验证码错误");

		// the reply's new captcha is the one asked for next
		AccountSteps.type(login, R.id.et_random_code, StandIn.server().lastCaptchaCode());
		AccountSteps.touch(login.findViewById(R.id.ib_login));
		// With the right captcha but a number that was never registered, the reply is the
		// wrong-number-or-password toast, and the user must stay logged out.
		AccountSteps.waitToast("号码或密码错误");
		assertFalse(AppState.active);
	}

	@Test
	public void registeredUserLogsInAndIsRememberedForAutoLogin() {
		HomePageActivity home = AccountSteps.home();
		// The session id that registration stored is captured so the test can later show that
		// logging in replaced it.
		String registered = AccountSteps.registerPaid(home, "13900000002").getSharedPreferences("MusicIMC", 0)
				.getString("sessionid", null);
		Activity login = AccountSteps.fromHubLogin(home, AlertDialog.BUTTON_POSITIVE);
		AccountSteps.waitImage(login, R.id.iv_random_code);
		// registration stored the account; remember and auto-login are on, as the splash reads them
		assertTrue(((CheckBox) login.findViewById(R.id.cb_is_auto_login)).isChecked());
		// The registered number is already filled in, so only the captcha needs typing.
		assertEquals("13900000002", Robo.texts(login.findViewById(R.id.et_phone)));
		AccountSteps.type(login, R.id.et_random_code, StandIn.server().lastCaptchaCode());
		AccountSteps.touch(login.findViewById(R.id.ib_login));
		Robo.waitUntil("login", login::isFinishing, 15000);
		assertTrue(AppState.active);
		// A new login must store a session id different from the one registration left.
		assertFalse(registered.equals(login.getSharedPreferences("MusicIMC", 0).getString("sessionid", null)));
		// With auto-login checked, the stored autoLogin value must be the string "0".
		assertEquals("0", login.getSharedPreferences("MusicIMC", 0).getString("autoLogin", null));
		// the next start logs the remembered user in
		QuizSteps.freshGuest();
		// The second start must log in without any typing; AppState.active turning true is the
		// signal to wait for.
		QuizSteps.home();
		Robo.waitUntil("auto-login", () -> AppState.active, 15000);
		// The remembered number and the password "123456" that registerPaid used must appear in a
		// login.aspx request.
		assertTrue(StandIn.server().requests().toString().contains("login.aspx?cmd=login&caller=13900000002&pwd=123456&sessionid="));
	}

	@Test
	public void aPasswordWithAHashRegistersAndLogsIn() {
		HomePageActivity home = AccountSteps.home();
		StandIn.server().markPaid("13900000005");
		Activity register = AccountSteps.fromHubLogin(home, AlertDialog.BUTTON_NEGATIVE);
		// A password containing '#' must survive both the register request and the login request
		// intact, which the login that follows proves.
		AccountSteps.fillRegister(register, "13900000005", "pass#123");
		assertTrue(Robo.follow(register, 15000) instanceof RegisterSuccessActivity);
		Activity login = AccountSteps.fromHubLogin(home, AlertDialog.BUTTON_POSITIVE);
		AccountSteps.waitImage(login, R.id.iv_random_code);
		// Only the password and captcha are typed; the phone field is left as the screen fills it
		// in.
		AccountSteps.type(login, R.id.et_pwd, "pass#123");
		AccountSteps.type(login, R.id.et_random_code, StandIn.server().lastCaptchaCode());
		AccountSteps.touch(login.findViewById(R.id.ib_login));
		Robo.waitUntil("login", login::isFinishing, 15000);
		assertTrue(AppState.active);
	}

	@Test
	public void anOldLoginReplyIsNotReadAsANewLogin() throws Exception {
		// A success reply with a session id is written to sdcard/loginresult.xml before the login,
		// so a screen that read this leftover file would log the user in by mistake.
		new File("sdcard").mkdirs();
		try (FileWriter w = new FileWriter("sdcard/loginresult.xml")) {
			w.write("<result><returnresult>success</returnresult><desc>ok</desc><sessionid>S0123456789</sessionid></result>");
		}
		LoginActivity login = openLogin();
		AccountSteps.type(login, R.id.et_phone, "13900000003");
		AccountSteps.type(login, R.id.et_pwd, "123456");
		AccountSteps.type(login, R.id.et_random_code, "ABCDEF");
		// With the server stopped the request fails, and the expected outcome is the network-error
		// toast, not the old success in the file.
		StandIn.stop();
		try {
			AccountSteps.touch(login.findViewById(R.id.ib_login));
			AccountSteps.waitToast("非常抱歉，网络异常！");
			assertFalse(AppState.active);
		} finally {
			// The server is started again even when an assertion above fails.
			StandIn.start();
		}
	}

	@Test
	public void findPasswordSendsTheRequestAndShowsTheReply() {
		HomePageActivity home = AccountSteps.home();
		AccountSteps.registerPaid(home, "13900000004");
		Activity login = AccountSteps.fromHubLogin(home, AlertDialog.BUTTON_POSITIVE);
		AccountSteps.waitImage(login, R.id.iv_random_code);
		AccountSteps.touch(login.findViewById(R.id.ib_find_pwd));
		Activity find = Robo.follow(login, 5000);
		assertTrue(find instanceof FindPwdActivity);
		AccountSteps.waitImage(find, R.id.findpwd_captcha);
		AccountSteps.type(find, R.id.findpwd_signup_phone, "13900000004");
		// A deliberately wrong code must bring the abort_find_password dialog, whose positive
		// button asks for a new captcha.
		AccountSteps.type(find, R.id.findpwd_signup_code, "ZZZZZZ");
		AccountSteps.touch(find.findViewById(R.id.findpwd_submit));
		// a wrong code: the screen offers a new captcha
		AccountSteps.press(AccountSteps.waitDialog(find.getString(R.string.abort_find_password)), AlertDialog.BUTTON_POSITIVE);
		// The new captcha is in place once the screen's progress dialog has closed; reading
		// lastCaptchaCode any earlier would return the old one.
		Robo.waitUntil("new captcha", () -> !FindPwdActivity.getProgressDialog((FindPwdActivity) find).isShowing(), 15000);
		AccountSteps.type(find, R.id.findpwd_signup_code, StandIn.server().lastCaptchaCode());
		AccountSteps.touch(find.findViewById(R.id.findpwd_submit));
		AccountSteps.press(AccountSteps.waitDialog("密码找回成功"), AlertDialog.BUTTON_POSITIVE);
		// The request log must show getpwd.aspx called for the registered number.
		assertTrue(StandIn.server().requests().toString().contains("getpwd.aspx?cmd=getpwd&caller=13900000004"));
		// Confirming the success dialog leads back to the login screen.
		assertTrue(Robo.follow(find, 5000) instanceof LoginActivity);
	}
}
