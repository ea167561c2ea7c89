/*
 * Robolectric tests of the home screen. setUp creates a fresh guest and opens the home activity,
 * and each test then clicks hub entries and checks the intent started, the dialog shown or the
 * screen reached. Several tests depend on the StandIn server: the award screens load their
 * pictures from it, stopping it must produce a network-problem dialog, and traffic uploads are
 * detected in its request log.
 */
package com.iflytek.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.iflytek.net.NetworkChangeReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import support.QuizSteps;
import support.Robo;
import support.StandIn;

/** A3 home hub, A12 awards, A13 help / rule / about, A14 background parts. */
@RunWith(RobolectricTestRunner.class)
public class HomeHubTest {

	private HomePageActivity home;

	/**
	 * Runs before every test, so each test starts from a new guest session and a newly opened home
	 * screen.
	 */
	@Before
	public void setUp() {
		QuizSteps.freshGuest();
		home = QuizSteps.home();
	}

	/**
	 * Clicks the view with that id and returns the next activity intent the shadow recorded, or
	 * null when nothing was started.
	 */
	private Intent click(int id) {
		home.findViewById(id).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void hubOpensItsScreensAndLoginDialog() {
		Intent play = click(R.id.home_play);
		assertEquals(GetMusicQuestionActivity.class.getName(), play.getComponent().getClassName());
		// The play entry must pass the gameType and layoutId extras as well as naming the target
		// class.
		assertEquals("QuessingSongName", play.getStringExtra("gameType"));
		assertEquals(0x7f030029, play.getIntExtra("layoutId", 0));
		assertEquals(MarkColumnActivity.class.getName(), click(R.id.home_mark).getComponent().getClassName());
		home.findViewById(R.id.home_login).performClick();
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.home_login_tip), shadowOf(login).getMessage().toString());
		login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs anything the button click posted before the started activity
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Exit only shows a confirmation dialog; the test checks its message and never confirms
		// it.
		home.findViewById(R.id.home_exit).performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.contains(home.getString(R.string.dialog_exit_message)));
	}

	@Test
	@Config(qualifiers = "w320dp-h470dp")
	public void lastEntryScrollsIntoViewOnASmallScreen() {
		View exit = home.findViewById(R.id.home_exit);
		// With immediate set to true, the view's ancestors are asked to scroll the whole view into
		// sight, and the test then checks that its full height is visible.
		exit.requestRectangleOnScreen(new Rect(0, 0, exit.getWidth(), exit.getHeight()), true);
		Rect shown = new Rect();
		assertTrue(exit.getGlobalVisibleRect(shown));
		assertEquals(exit.getHeight(), shown.height());
	}

	@Test
	public void awardPictureFromServerThenDetailAndMonthlyPage() {
		home.findViewById(R.id.home_award).performClick();
		Activity intro = Robo.follow(home, 20000);
		assertTrue(intro instanceof AwardIntroduceActivity);
		// A non-null background on the header shows that the award picture was loaded and applied.
		assertNotNull(intro.findViewById(R.id.rl_award_exchangs_hd).getBackground());
		AwardIntroduceActivity award = (AwardIntroduceActivity) intro;
		long t = SystemClock.uptimeMillis();
		// onTouch is called directly with an ACTION_UP event at 0,0 whose down time and event time
		// are both t, so no real gesture is needed.
		award.onTouch(award.findViewById(R.id.ib_award_exchangs_gold), MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		Activity detail = Robo.follow(award, 20000);
		assertTrue(detail instanceof DetailActivity);
		assertNotNull(detail.findViewById(R.id.rl_award_exchang_sd).getBackground());
		award.onTouch(award.findViewById(R.id.ib_award_exchangs_gold_record), MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		Activity page = Robo.follow(award, 5000);
		// The monthly page is expected to be a WebView that loads a loopback address carrying a
		// monthno parameter.
		String url = shadowOf(findWebView(page)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://127.0.0.1:8090/imc/award?monthno="));
		Activity list = Robo.start(click(R.id.home_award_list));
		// The detail image starts invisible and must become visible after the list button is
		// touched.
		assertEquals(View.INVISIBLE, list.findViewById(R.id.iv_award_detail).getVisibility());
		support.AccountSteps.touch(list.findViewById(R.id.ib_award_list));
		assertEquals(View.VISIBLE, list.findViewById(R.id.iv_award_detail).getVisibility());
	}

	@Test
	public void awardPictureFailureLeavesTheHubUsable() {
		// Stopping the StandIn server makes the award picture request fail.
		StandIn.stop();
		home.findViewById(R.id.home_award).performClick();
		support.AccountSteps.waitDialog(home.getString(R.string.network_problem));
		// The loading dialog must already be dismissed when the failure dialog shows, so the hub
		// stays usable.
		assertFalse(HomePageActivity.getLoadingDialog(home).isShowing());
	}

	/**
	 * Assumes the WebView is the first child of the activity's content frame; any other layout
	 * makes the cast fail.
	 */
	private static WebView findWebView(Activity a) {
		android.view.ViewGroup content = a.findViewById(android.R.id.content);
		return (WebView) content.getChildAt(0);
	}

	@Test
	public void helpTopicsRuleAndAboutShowTheirContent() {
		Activity help = Robo.start(click(R.id.home_help));
		// The topic list is looked up by a raw resource id instead of an R constant.
		ListView topics = help.findViewById(0x7f0c007e);
		assertEquals(4, topics.getAdapter().getCount());
		// A null view, with position and id 0, selects the first topic; the later call with 1
		// selects the second.
		topics.performItemClick(null, 0, 0);
		// the shipped music_lft variant shows its help topics as pictures
		Activity keys = Robo.follow(help, 5000);
		assertTrue(keys.findViewById(R.id.imageView).isShown());
		assertEquals("", Robo.texts(keys));
		topics.performItemClick(null, 1, 1);
		Activity levels = Robo.follow(help, 5000);
		// The level topic is identified by the drawable resource its background was created from.
		assertEquals(R.drawable.help_score_level, shadowOf(levels.findViewById(R.id.imageView1).getBackground()).getCreatedFromResId());
		assertTrue(Robo.texts(Robo.start(click(R.id.home_rule))).contains(home.getString(R.string.game_rule_text)));
		// The about screen must show the version label text.
		assertTrue(Robo.texts(Robo.start(click(R.id.home_about))).contains("版本  1.0.0"));
	}

	@Test
	public void networkReceiverIsRegisteredAndTrafficReportingRuns() throws Exception {
		// Scans every registered receiver for a NetworkChangeReceiver whose filter includes the
		// connectivity action.
		boolean registered = false;
		for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			registered |= w.broadcastReceiver instanceof NetworkChangeReceiver
					&& w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION);
		}
		assertTrue(registered);
		unnamed.TrafficMonitor monitor = unnamed.TrafficMonitor.getInstance(home);
		// Reflection reads the private timer field to prove the monitor has scheduled its work.
		java.lang.reflect.Field timer = unnamed.TrafficMonitor.class.getDeclaredField("timer");
		timer.setAccessible(true);
		assertNotNull(timer.get(monitor));
		// Traffic a previous run saved is uploaded on the timer's first tick.
		monitor.saveFlowSegment(4321);
		java.lang.reflect.Field task = unnamed.TrafficMonitor.class.getDeclaredField("flowTask");
		task.setAccessible(true);
		((Runnable) task.get(monitor)).run();
		// Passes once the server's recorded requests contain traffic=4321, the value saved above,
		// within the given timeout of 10000.
		Robo.waitUntil("the traffic upload", () -> StandIn.server().requests().toString().contains("traffic=4321"), 10000);
	}
}
