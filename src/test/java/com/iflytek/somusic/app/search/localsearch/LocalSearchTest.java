/*
 * Checks local search: music files found anywhere under the mounted card are listed, non-music
 * files are skipped, the scan is saved in preferences under "localmusic", and tapping a listed
 * song makes the player play it. The search screen is reached from home grid item "1003" through
 * menu item 1, and the test waits on the worker thread's scan by polling the list's adapter.
 */
package com.iflytek.somusic.app.search.localsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListView;

import com.iflytek.somusic.app.player.PlayerService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import support.PlayerSteps;
import support.Robo;
import unnamed.MusicItem;
import unnamed.PlayerState;

/** B11 local search: music files on the card are found, kept for an hour, and a tap plays one. */
@RunWith(RobolectricTestRunner.class)
public class LocalSearchTest {

	@Test
	public void findsMusicFilesKeepsTheScanAndPlaysATappedOne() throws Exception {
		// The card must report as mounted before the scan, or its directory would not be searched.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File card = Environment.getExternalStorageDirectory();
		// One .mp3 and one .txt; only the .mp3 may appear.
		PlayerSteps.musicFiles(new File(card, "songs").getPath(), "晨风.mp3", "说明.txt");
		// A .wma one folder deeper, so the scan must recurse and accept that extension: 2 rows in
		// all.
		PlayerSteps.musicFiles(new File(card, "songs/more").getPath(), "纸飞机.wma");
		Activity columns = PlayerSteps.openGrid(PlayerSteps.home(), "1003");
		shadowOf(columns).clickMenuItem(1);
		LocalSearchActivity search = (LocalSearchActivity) Robo.follow(columns, 5000);
		ListView rows = LocalSearchActivity.getListView(search);
		// Up to 10 s for the background scan to fill the adapter with exactly the two songs.
		Robo.waitUntil("scan result", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2, 10000);
		// The scan result persisted under "localmusic" names the nested file.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("com.iflytek.somusic", 0)
				.getString("localmusic", "").contains("纸飞机.wma"));

		// The scan order of the two rows is not fixed, so the test finds the row of 晨风.mp3 before
		// tapping it.
		int first = ((MusicItem) rows.getAdapter().getItem(0)).getName().equals("晨风.mp3") ? 0 : 1;
		rows.performItemClick(null, first, first);
		PlayerService service = PlayerSteps.player;
		Robo.waitUntil("tapped song playing", () -> service.getPlayState() == PlayerState.PLAYING, 5000);
		assertEquals("晨风.mp3", service.getCurrentItem().getName());
	}
}
