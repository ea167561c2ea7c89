/*
 * Exercises the challenge home screen on a freshly reset device. The hot and new buttons each
 * start their own song list, and each started activity is picked up with Robo.follow from home.
 * "My challenges" stops a guest at a login prompt whose OK button leads to LoginActivity, and back
 * finishes the screen.
 */
package com.iflytek.somusic.app.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.iflytek.somusic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Robo;

/** C2: the challenge home, started from its launcher entry: hot songs, "my challenges" behind the login, back. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeHomeTest {

	@Before
	public void setUp() {
		ChallengeSteps.freshDevice();
	}

	@Test
	public void hotSongsOpenAndMyChallengesAsksAGuestToLogIn() throws Exception {
		Activity home = ChallengeSteps.challengeHome();
		// Its launcher entry has a label of its own, not the quiz game's.
		assertEquals("歌唱挑战", home.getPackageManager().getActivityInfo(home.getComponentName(), 0)
				.loadLabel(home.getPackageManager()).toString());
		// ChallengeSteps.tap is used instead of performClick. Each button's result is then
		// followed from home with up to 20000 for the list to load.
		ChallengeSteps.tap(home.findViewById(R.id.hot_btn));
		Activity hot = Robo.follow(home, 20000);
		assertTrue(hot instanceof PopSelectingActivity);
		assertTrue(Robo.texts(ChallengeSteps.list(hot)).contains("晨风"));

		// The device is reset to a guest, so this button must show the need_login_notify dialog
		// instead of opening the list.
		ChallengeSteps.tap(home.findViewById(R.id.my_challenge_btn));
		AlertDialog login = (AlertDialog) Robo.dialog();
		assertTrue(login.isShowing());
		assertEquals(home.getString(R.string.need_login_notify), shadowOf(login).getMessage().toString());
		assertEquals(home.getString(R.string.ok), login.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// Nothing may be started while the prompt is up; only the positive button leads on to
		// LoginActivity.
		assertNull(shadowOf(home).getNextStartedActivity());
		login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Robo.follow(home, 5000) instanceof com.iflytek.music.LoginActivity);

		// Back must finish home itself, which isFinishing reports at once without waiting for the
		// activity to be destroyed.
		ChallengeSteps.tap(home.findViewById(R.id.back_btn));
		assertTrue(home.isFinishing());
	}

	@Test
	public void hotAndNewListsAreNotTheSame() {
		Activity home = ChallengeSteps.challengeHome();
		ChallengeSteps.tap(home.findViewById(R.id.hot_btn));
		String hot = Robo.texts(ChallengeSteps.list(Robo.follow(home, 20000)));
		// Both lists are followed from the same home, so the new button must start a list of its
		// own whose rows differ from the hot list's.
		ChallengeSteps.tap(home.findViewById(R.id.new_btn));
		String fresh = Robo.texts(ChallengeSteps.list(Robo.follow(home, 20000)));
		assertNotEquals(hot, fresh);
	}
}
