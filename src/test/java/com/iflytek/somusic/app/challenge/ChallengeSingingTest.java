/*
 * Covers the singing screen from the first hot song to the result. ChallengeSteps opens the song,
 * feeds an in-tune singer to the microphone and lets time pass. A ringing phone, set through
 * Robolectric's TelephonyManager shadow, must then end the take and open DetailedResultActivity.
 * assertResult is shared by both tests and checks the result against the first sentence's score
 * read from the singing screen. The second test runs a short first take and then sings again, so
 * the call must reach the second take's screen.
 */
package com.iflytek.somusic.app.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.media.AudioRecord;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.somusic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Robo;
import unnamed.ScoreItem;

/**
 * C5: singing a hot song: the score file is fetched and decrypted, the microphone's audio scored
 * sentence by sentence, the score shown in a bubble; a phone call stops it: the result with the total.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeSingingTest {

	@Before
	public void setUp() {
		ChallengeSteps.freshDevice();
	}

	@Test
	public void sungSentenceIsScoredAndStopShowsTheTotal() throws Exception {
		EvaluatingService service = Robo.service(EvaluatingService.class);
		Activity hot = ChallengeSteps.openList(ChallengeSteps.categories(), "1101");
		EvaluatingActivity screen = ChallengeSteps.openFirstSong(hot);

		AudioRecord mic = ChallengeSteps.startSinging(screen, service, 0);
		// The drawn time may trail the heard audio (its clock starts before the seek lands), so the song goes on a second.
		ChallengeSteps.sing(screen, mic, ChallengeSteps.sentenceEnd(0) + 1000);
		// Scores are added to the screen's list as sentences end, so a single entry means exactly
		// the first sentence has been scored.
		Robo.waitUntil("the first sentence's score", () -> EvaluatingActivity.getScoreList(screen).size() == 1, 5000);
		int first = (Integer) EvaluatingActivity.getScoreList(screen).get(0);
		// A pitch-exact singer must score at least 80 on the first sentence.
		assertTrue("in tune gives " + first, first >= 80);
		TextView bubble = (TextView) screen.findViewById(R.id.score_bubctl);
		Robo.waitUntil("the score bubble", () -> bubble.getVisibility() == View.VISIBLE, 3000);
		// The bubble text is trimmed before it is compared with the score, so padding around the
		// number does not fail the check.
		assertEquals(String.valueOf(first), bubble.getText().toString().trim());

		TelephonyManager phone = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		// The call alone ends the take; no stop button is tapped.
		assertResult(Robo.follow(screen, 10000), first);
	}

	/** The result screen: the sung sentence's score first, and the total is the rows' mean. */
	private static void assertResult(Activity result, int first) {
		assertTrue(result instanceof DetailedResultActivity);
		android.widget.Adapter rows = ((ListView) result.findViewById(android.R.id.list)).getAdapter();
		// The first row must be the sentence sung before the call.
		assertEquals(first, ((ScoreItem) rows.getItem(0)).getScore());
		int sum = 0;
		for (int i = 0; i < rows.getCount(); i++) {
			sum += ((ScoreItem) rows.getItem(i)).getScore();
		}
		// The total is the integer mean of the rows, so scores 85 and 40 give 125 / 2 = 62.
		// getItem(0) above already needs one row, so the divisor is never zero.
		assertEquals(String.valueOf(sum / rows.getCount()),
				((TextView) result.findViewById(R.id.totalScore)).getText().toString().trim());
	}

	@Test
	public void aCallInTheSecondTakeStopsThatTakeWithItsScores() throws Exception {
		EvaluatingService service = Robo.service(EvaluatingService.class);
		EvaluatingActivity take = ChallengeSteps.openFirstSong(ChallengeSteps.openList(ChallengeSteps.categories(), "1101"));
		// A one-second first take, then stop, to reach the result screen quickly.
		ChallengeSteps.sing(take, ChallengeSteps.startSinging(take, service, 0), 1000);
		ChallengeSteps.tap(take.findViewById(R.id.score_right_btn));
		Activity result = Robo.follow(take, 10000);
		// The first take's screen has finished: the system closes it. Then "sing again".
		new Instrumentation().callActivityOnPause(take);
		new Instrumentation().callActivityOnDestroy(take);
		result.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		Robo.follow(result, 5000).findViewById(R.id.ib_back_to_game).performClick();
		Activity check = Robo.follow(result, 5000);
		// "Sing again" passes through the headset check again; skipping it opens a new singing
		// screen.
		ChallengeSteps.tap(check.findViewById(R.id.skip_button));
		EvaluatingActivity second = (EvaluatingActivity) Robo.follow(check, 5000);

		ChallengeSteps.sing(second, ChallengeSteps.startSinging(second, service, 0), ChallengeSteps.sentenceEnd(0) + 1000);
		Robo.waitUntil("the first sentence's score", () -> EvaluatingActivity.getScoreList(second).size() == 1, 5000);
		int first = (Integer) EvaluatingActivity.getScoreList(second).get(0);
		shadowOf((TelephonyManager) second.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING);
		// The result must carry the second take's first score, not rows from the first take.
		assertResult(Robo.follow(second, 10000), first);
	}
}
