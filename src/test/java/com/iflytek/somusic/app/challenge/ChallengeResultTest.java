package com.iflytek.somusic.app.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.AudioRecord;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.entity.AppState;
import com.iflytek.music.HomePageActivity;
import com.iflytek.music.RegisterSuccessActivity;
import com.iflytek.singscore.engine.AiSingInputToken;
import com.iflytek.somusic.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.AccountSteps;
import support.Robo;
import support.StandIn;
import unnamed.HttpFetcher;

/**
 * C6: the result screen. Logged in, a good total goes to the server and the points earned show,
 * and the menu closes the screen; a guest at the limit is asked to log in, also for "sing again".
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeResultTest {

	private EvaluatingService service;

	@Before
	public void setUp() {
		ChallengeSteps.freshDevice();
		service = Robo.service(EvaluatingService.class);
	}

	/** Sings the list's first song in tune for ms past the first note, then stops: the result screen. */
	private DetailedResultActivity singAndStop(Activity list, boolean wholeSong) throws Exception {
		EvaluatingActivity screen = ChallengeSteps.openFirstSong(list);
		AudioRecord mic = ChallengeSteps.startSinging(screen, service, 0);
		long end = ChallengeSteps.sentenceEnd(0);
		for (Object t : EvaluatingActivity.getSongTokens().getItems()) {
			end = wholeSong ? Math.max(end, ((AiSingInputToken) t).endTime) : end;
		}
		ChallengeSteps.sing(screen, mic, end + 1000);
		ChallengeSteps.tap(screen.findViewById(R.id.score_right_btn));
		return (DetailedResultActivity) Robo.follow(screen, 10000);
	}

	@Test
	public void aLoggedInSingerEarnsPointsAndClosesTheResult() throws Exception {
		// From the search app alone: a guest at the limit opens the login (its captcha loads),
		// registers a paid number from there, then logs in with the captcha.
		HomePageActivity.loginAttempts = 3;
		ChallengeMainActivity main = ChallengeSteps.categories();
		Activity hot = ChallengeSteps.openList(main, "1101");
		ListView songs = ChallengeSteps.list(hot);
		songs.performItemClick(songs.getChildAt(0), 0, 0);
		AccountSteps.press((AlertDialog) Robo.dialog(), AlertDialog.BUTTON_POSITIVE);
		Activity login = Robo.follow(hot, 5000);
		AccountSteps.waitImage(login, R.id.iv_random_code);
		AccountSteps.touch(login.findViewById(R.id.ib_register));
		Activity register = Robo.follow(login, 5000);
		StandIn.server().markPaid("13900000021");
		AccountSteps.fillRegister(register, "13900000021", "123456");
		assertTrue(Robo.follow(register, 15000) instanceof RegisterSuccessActivity);
		AccountSteps.type(login, R.id.et_phone, "13900000021");
		AccountSteps.type(login, R.id.et_pwd, "123456");
		AccountSteps.type(login, R.id.et_random_code, StandIn.server().lastCaptchaCode());
		AccountSteps.touch(login.findViewById(R.id.ib_login));
		Robo.waitUntil("login", login::isFinishing, 15000);
		assertTrue(AppState.active);

		// While another fetch holds the fetcher, the points wait, and the result comes up meanwhile.
		CountDownLatch release = new CountDownLatch(1);
		Thread other = new Thread(() -> {
			synchronized (HttpFetcher.class) {
				try {
					release.await(60, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		});
		other.start();
		DetailedResultActivity result = singAndStop(hot, true);
		assertTrue("the result waited for the points", other.isAlive());
		release.countDown();
		int total = Integer.parseInt(((TextView) result.findViewById(R.id.totalScore)).getText().toString());
		assertTrue("in tune gives " + total, total > 60);
		TextView points = (TextView) result.findViewById(R.id.score_text);
		String earned = "您获得的积分为：";
		Robo.waitUntil("the points earned", () -> points.getText().toString().startsWith(earned), 15000);
		assertEquals(points.getText().toString(), total / 10, Integer.parseInt(points.getText().toString().substring(earned.length())));

		result.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		Robo.follow(result, 5000).findViewById(R.id.ib_share).performClick();
		assertTrue(result.isFinishing());
		// C1: "my records" now holds the song just sung, with its total.
		Activity records = ChallengeSteps.openList(main, "1103");
		assertTrue(records instanceof ChallengeRecordActivity);
		String rows = Robo.texts(ChallengeSteps.list(records));
		assertTrue(rows, rows.contains(String.valueOf(total)));
		// Once, though both the HTTP submitscore and the SOAP SubmitScore carried it.
		assertEquals(rows, 1, ChallengeSteps.list(records).getAdapter().getCount());
	}

	@Test
	public void aGuestAtTheLimitIsAskedToLogInInsteadOfSingingAgain() throws Exception {
		HomePageActivity.loginAttempts = 2; // two songs sung earlier in this run
		Activity hot = ChallengeSteps.openList(ChallengeSteps.categories(), "1101");
		DetailedResultActivity result = singAndStop(hot, false);
		assertEquals(3, HomePageActivity.loginAttempts);
		AlertDialog login = (AlertDialog) Robo.dialog();
		assertTrue(login.isShowing());
		assertEquals(result.getString(R.string.challenge_text_login_dialog_message), shadowOf(login).getMessage().toString());

		result.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		Robo.follow(result, 5000).findViewById(R.id.ib_back_to_game).performClick();
		assertTrue(Robo.dialog() != login && Robo.dialog().isShowing());
		assertNull(shadowOf(result).getNextStartedActivity());
	}
}
