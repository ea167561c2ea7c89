/*
 * Orders a ring-back tone and downloads a ringtone from the result screen of a quiz round, once as
 * a guest and once as a registered user. fromResult plays one round through AccountSteps.quizRound
 * and follows the tapped button to the next activity. Guest screens need a captcha and an SMS
 * code, both read back from StandIn.server(); logged-in screens order at once. Billing shows up as
 * the server answering unpaid until markPaid is called for the number. The ring address is then
 * probed over HTTP for a 402 or 200 status.
 */
package com.iflytek.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.iflytek.entity.AppState;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import support.AccountSteps;
import support.Robo;
import support.StandIn;

/** A9 ring-back tone order and A10 ringtone download, from a quiz round's result. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Robo.PreparedEventKept.class)
public class OrderFlowTest {

	/** A quiz round from the hub, then the given button of its result screen. */
	private static Activity fromResult(HomePageActivity home, int button) {
		GameResultActivity result = AccountSteps.quizRound(home);
		result.findViewById(button).performClick();
		return Robo.follow(result, 5000);
	}

	@Test
	public void guestOrderNeedsCaptchaAndSmsCodeAndIsBilled() {
		Activity order = fromResult(AccountSteps.home(), R.id.game_result_order_button);
		assertTrue(order instanceof OrderMusicLoginOutActivity);
		// The data's price (2 yuan) goes out in fen, as the screen reads it.
		assertEquals("2.00元", Robo.texts(order.findViewById(0x7f0c00bc)));
		// Once the captcha image has loaded, lastCaptchaCode holds the code for this screen.
		AccountSteps.waitImage(order, 0x7f0c00c2);
		AccountSteps.type(order, 0x7f0c00c0, "13900000021");
		AccountSteps.type(order, 0x7f0c00c1, StandIn.server().lastCaptchaCode());
		order.findViewById(0x7f0c00c4).performClick();
		// The SMS request must be confirmed with the typed number shown in the dialog before
		// lastSmsCode holds the new code.
		AccountSteps.waitDialog("验证码已发送到13900000021");
		AccountSteps.type(order, 0x7f0c00c3, StandIn.server().lastSmsCode());
		order.findViewById(0x7f0c00be).performClick();
		// Right codes for an unpaid number are refused as unpaid; the same press succeeds after
		// markPaid.
		AccountSteps.waitDialog("未付费");

		StandIn.server().markPaid("13900000021");
		order.findViewById(0x7f0c00be).performClick();
		AccountSteps.press(AccountSteps.waitDialog("彩铃订购成功"), AlertDialog.BUTTON_NEGATIVE);
		// The negative button of the success dialog closes the order screen.
		assertTrue(order.isFinishing());
	}

	@Test
	public void loggedInOrderShowsTheConfirmationOfAPlacedOrder() {
		HomePageActivity home = AccountSteps.home();
		AccountSteps.registerPaid(home, "13900000022");
		Activity order = fromResult(home, R.id.game_result_order_button);
		assertTrue(order instanceof OrderMusicLoginActivity);
		order.findViewById(R.id.button_download).performClick();
		AlertDialog done = AccountSteps.waitDialog("彩铃订购成功");
		// The success dialog's title must be the order_confirm string.
		assertEquals(order.getString(R.string.order_confirm), shadowOf(done).getTitle().toString());
	}

	@Test
	public void guestRingtoneDownloadOpensTheRingAfterTheSmsCheck() throws IOException {
		Activity ring = fromResult(AccountSteps.home(), R.id.game_result_to_ring1);
		assertTrue(ring instanceof LoginOutZhenLingDownloadActivity);
		AccountSteps.waitImage(ring, R.id.iv_caller_random_code);
		AccountSteps.type(ring, R.id.et_caller_phone, "13900000023");
		AccountSteps.type(ring, R.id.et_caller_pwd, StandIn.server().lastCaptchaCode());
		ring.findViewById(R.id.ib_send_sms).performClick();
		AccountSteps.waitDialog("验证码已发送");
		// Whichever of "000000" and "111111" differs from the issued code is typed, so the first
		// submit is wrong whatever code the server chose.
		AccountSteps.type(ring, R.id.et_sms_code, "000000".equals(StandIn.server().lastSmsCode()) ? "111111" : "000000");
		ring.findViewById(R.id.ib_submit).performClick();
		AccountSteps.waitDialog("短信验证码错误");
		AccountSteps.type(ring, R.id.et_sms_code, StandIn.server().lastSmsCode());
		ring.findViewById(R.id.ib_submit).performClick();
		Intent[] view = new Intent[1];
		// The started intent is kept in a one-element array because the lambda cannot assign a
		// local variable.
		Robo.waitUntil("download", () -> (view[0] = shadowOf(ring).getNextStartedActivity()) != null, 15000);
		assertEquals(Intent.ACTION_VIEW, view[0].getAction());
		assertTrue(view[0].getDataString().startsWith(StandIn.server().root() + "ring/"));
		assertEquals(ring.getIntent().getStringExtra("downloadUrl"), view[0].getDataString());
		// Before payment, the ring address answers 402.
		assertEquals(402, status(view[0].getDataString()));
		// The same address gives the file once the number that passed the SMS check has paid.
		StandIn.server().markPaid("13900000023");
		// After markPaid, the same address answers 200.
		assertEquals(200, status(view[0].getDataString()));
	}

	@Test
	public void loggedInRingtoneIsOrderedBeforeItsDownloadOpens() throws IOException {
		HomePageActivity home = AccountSteps.home();
		AccountSteps.registerPaid(home, "13900000024");
		assertTrue(AppState.active);
		Activity ring = fromResult(home, R.id.game_result_to_ring1);
		assertTrue(ring instanceof LoginZhenLingDownloadActivity);
		ring.findViewById(R.id.button_download).performClick();
		AlertDialog done = AccountSteps.waitDialog("订购成功");
		// The order request must carry the screen's resourceNo extra together with cmd=order.
		assertTrue(StandIn.server().requests().toString()
				.contains("ringno=" + ring.getIntent().getStringExtra("resourceNo") + "&cmd=order"));
		AccountSteps.press(done, AlertDialog.BUTTON_NEGATIVE);
		// Pressing the negative button is what starts the view intent and finishes the screen.
		Intent view = shadowOf(ring).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(ring.isFinishing());
		// The address it opens gives the file to the paid number that ordered.
		assertEquals(200, status(view.getDataString()));
	}

	/**
	 * Opens a connection and returns only its HTTP status code; the body is never read.
	 */
	private static int status(String url) throws IOException {
		return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
	}
}
