package com.iflytek.somusic.app.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioRecord;
import android.telephony.TelephonyManager;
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
		Robo.waitUntil("the first sentence's score", () -> EvaluatingActivity.getScoreList(screen).size() == 1, 5000);
		int first = (Integer) EvaluatingActivity.getScoreList(screen).get(0);
		assertTrue("in tune gives " + first, first >= 80);
		TextView bubble = (TextView) screen.findViewById(R.id.score_bubctl);
		Robo.waitUntil("the score bubble", () -> bubble.getVisibility() == View.VISIBLE, 3000);
		assertEquals(String.valueOf(first), bubble.getText().toString().trim());

		TelephonyManager phone = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		Activity result = Robo.follow(screen, 10000);
		assertTrue(result instanceof DetailedResultActivity);
		android.widget.Adapter rows = ((ListView) result.findViewById(android.R.id.list)).getAdapter();
		assertEquals(first, ((ScoreItem) rows.getItem(0)).getScore());
		int sum = 0;
		for (int i = 0; i < rows.getCount(); i++) {
			sum += ((ScoreItem) rows.getItem(i)).getScore();
		}
		assertEquals(String.valueOf(sum / rows.getCount()),
				((TextView) result.findViewById(R.id.totalScore)).getText().toString().trim());
	}
}
