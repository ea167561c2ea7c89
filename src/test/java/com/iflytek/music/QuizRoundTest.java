/*
 * Plays quiz rounds from the home hub and checks the question screen, the result screen and the
 * guest limit. answer waits for the first option box, chooses by comparing the question's options
 * with its songName, presses confirm and follows the result to GameResultActivity. Results are
 * judged by the logo's source drawable, the effect resource in SplashActivity.player, and the
 * static musicPlayer of unnamed.MusicPlayer read by reflection. setUp starts every test from
 * QuizSteps.freshGuest.
 */
package com.iflytek.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import support.AccountSteps;
import support.QuizSteps;
import support.Robo;

/** A4 quiz round, A5 result, and the guest limit. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Robo.PreparedEventKept.class)
public class QuizRoundTest {

	/**
	 * The four option check boxes, in the same order as question.options.
	 */
	private static final int[] BOXES = { 0x7f0c0072, 0x7f0c0073, 0x7f0c0074, 0x7f0c0075 };

	@Before
	public void setUp() {
		QuizSteps.freshGuest();
	}

	/** Waits for the question, picks the right option (or a wrong one), confirms, and follows to the result. */
	private GameResultActivity answer(GetMusicQuestionActivity quiz, boolean right) {
		Robo.waitUntil("question shown", () -> quiz.findViewById(BOXES[0]).getVisibility() == View.VISIBLE, 20000);
		String title = quiz.questionResult.question.songName;
		// pick ends on the last index where "option equals title" matches right; with the title at
		// index 2, right picks 2 and wrong picks 3.
		int pick = -1;
		for (int i = 0; i < 4; i++) {
			if (quiz.questionResult.question.options.get(i).equals(title) == right) {
				pick = i;
			}
		}
		CheckBox box = quiz.findViewById(BOXES[pick]);
		assertTrue(box.getText().length() > 0);
		Robo.waitUntil("buttons enabled", () -> quiz.findViewById(0x7f0c0076).isEnabled(), 10000);
		box.performClick();
		quiz.findViewById(0x7f0c0076).performClick();
		Activity result = Robo.follow(quiz, 20000);
		assertTrue(result instanceof GameResultActivity);
		return (GameResultActivity) result;
	}

	private int resultImage(GameResultActivity result) {
		ImageView logo = result.findViewById(R.id.game_result_logo);
		// Robolectric's shadow tells which drawable resource the logo was created from.
		return shadowOf(logo.getDrawable()).getCreatedFromResId();
	}

	/**
	 * The private static musicPlayer field is read by reflection; a missing field fails the test
	 * as an AssertionError.
	 */
	private static MediaPlayer musicPlayer() {
		try {
			java.lang.reflect.Field f = unnamed.MusicPlayer.class.getDeclaredField("musicPlayer");
			f.setAccessible(true);
			return (MediaPlayer) f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void roundShowsQuestionJudgesAnswerAndShowsResult() {
		HomePageActivity home = AccountSteps.home();
		AccountSteps.registerPaid(home, "13900000041");
		home.findViewById(R.id.home_play).performClick();
		GetMusicQuestionActivity quiz = (GetMusicQuestionActivity) Robo.follow(home, 5000);
		assertEquals(quiz.getString(0x7f0a0035), ((android.widget.TextView) quiz.findViewById(0x7f0c0071)).getText().toString());
		GameResultActivity result = answer(quiz, true);
		int image = resultImage(result);
		assertTrue(image == R.drawable.game_result_right1 || image == R.drawable.game_result_right2);
		// After a right answer, the effect player holds R.raw.right and is playing.
		assertEquals(R.raw.right, SplashActivity.player.resource.getValue());
		assertTrue(SplashActivity.player.getEffectPlayer().isPlaying());
		// logged in: this month's points and the level
		Robo.waitUntil("points", () -> Robo.texts(result.findViewById(R.id.game_point_desc)).length() > 0
				&& Robo.texts(result.findViewById(R.id.game_level_desc)).length() > 0, 15000);
		// the question was a ring-back tone resource, so ordering is offered
		assertTrue(result.findViewById(R.id.game_result_order_button).isEnabled());
		// back from another screen, "listen again" plays the clip from its start
		new Instrumentation().callActivityOnPause(result);
		new Instrumentation().callActivityOnResume(result);
		// After pause and resume the clip must be stopped, and the listen-again button must start
		// it within five seconds.
		MediaPlayer clip = musicPlayer();
		assertFalse(clip.isPlaying());
		result.findViewById(R.id.game_result_music_button).performClick();
		Robo.waitUntil("clip playing", clip::isPlaying, 5000);
	}

	@Test
	public void wrongAnswerShowsWrongAndNextQuestionFollows() {
		HomePageActivity home = QuizSteps.home();
		home.findViewById(R.id.home_play).performClick();
		GameResultActivity result = answer((GetMusicQuestionActivity) Robo.follow(home, 5000), false);
		int image = resultImage(result);
		assertTrue(image == R.drawable.game_result_wrong1 || image == R.drawable.game_result_wrong2);
		assertEquals(R.raw.wrong, SplashActivity.player.resource.getValue());
		result.findViewById(R.id.game_result_next_button).performClick();
		Activity next = Robo.follow(result, 5000);
		assertTrue(next instanceof GetMusicQuestionActivity);
		Robo.waitUntil("second question", () -> next.findViewById(BOXES[0]).getVisibility() == View.VISIBLE, 20000);
	}

	@Test
	public void guestGetsLoginDialogInsteadOfFourthRound() {
		HomePageActivity home = QuizSteps.home();
		home.findViewById(R.id.home_play).performClick();
		Activity screen = Robo.follow(home, 5000);
		// Answers alternate by round parity: rounds 1 and 3 are wrong and round 2 is right.
		for (int round = 1; round <= 3; round++) {
			GameResultActivity result = answer((GetMusicQuestionActivity) screen, round % 2 == 0);
			result.findViewById(R.id.game_result_next_button).performClick();
			// Only the first two taps on next lead to a new question; after the third, the result
			// screen must show the vip_dialog_tip dialog and start no activity.
			if (round < 3) {
				screen = Robo.follow(result, 5000);
			} else {
				screen = result;
			}
		}
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.contains(screen.getString(R.string.vip_dialog_tip)));
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}
}
