/*
 * Follows a hot song's long-press popup to two of its pages, the score chart and the lyrics. The
 * private helper action does the long-press, button and follow sequence, and the test calls it
 * twice on the same hot list. It also checks that starting a challenge from the chart stops at a
 * download prompt.
 */
package com.iflytek.somusic.app.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.iflytek.music.ChallengeTopLyriceActivity;
import com.iflytek.somusic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Robo;

/** C7: a hot song's long-press actions open its chart (top five) and its lyrics from the score file. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeChartLyricsTest {

	@Before
	public void setUp() {
		ChallengeSteps.freshDevice();
	}

	/**
	 * Long-presses the first row and expects the ChallengeTopLyriceActivity popup, allowing 5000
	 * for it to appear. It then clicks the given button and returns the next activity Robo.follow
	 * reports from the list, allowing 20000 for it.
	 */
	private static Activity action(Activity list, int button) {
		ListView rows = ChallengeSteps.list(list);
		rows.showContextMenuForChild(rows.getChildAt(0));
		Activity top = Robo.follow(list, 5000);
		assertTrue(top instanceof ChallengeTopLyriceActivity);
		top.findViewById(button).performClick();
		return Robo.follow(list, 20000);
	}

	@Test
	public void chartAndLyricsOfAHotSong() {
		Activity hot = ChallengeSteps.openList(ChallengeSteps.categories(), "1101");
		Activity chart = action(hot, R.id.btn_middle);
		assertTrue(chart instanceof SongScoreChartActivity);
		String ranks = Robo.texts(ChallengeSteps.list(chart));
		// The chart rows must contain "91", which the shown code expects among the hot song's
		// ranked entries.
		assertTrue(ranks, ranks.contains("91"));
		// With no accompaniment on the device, the start button must raise this exact download
		// question; any change to the string text breaks the equality.
		chart.findViewById(R.id.song_score_chart_start_challenege).performClick();
		assertEquals("挑战前需要将伴音文件下载到手机上，是否下载？",
				shadowOf((AlertDialog) Robo.dialog()).getMessage().toString());

		// The hot list is reused here, so the second follow must return the lyrics page, not the
		// chart already started from it.
		Activity lyrics = action(hot, R.id.btn_last);
		assertTrue(lyrics instanceof DisplayLyricActivity);
		String lines = Robo.texts(ChallengeSteps.list(lyrics));
		assertTrue(lines, lines.contains("清晨的风吹过山岗"));
	}
}
