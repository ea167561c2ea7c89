/*
 * Drives the playlist screen opened from the player: three saved songs give three rows, tapping a
 * row plays it and tapping it again pauses it, and the long-press menu deletes a row while the
 * service keeps its current song. A second test opens the list while the playlist is empty and
 * checks that a song started directly on the service appears as a row. Both tests reach the list
 * through the home grid item "1005" and the player's action button.
 */
package com.iflytek.somusic.app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.iflytek.somusic.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import support.PlayerSteps;
import support.Robo;
import unnamed.LocalMusicItem;
import unnamed.PlayerState;

/** B10 the playlist: rows, tap to play or pause, delete from the long-press menu. */
@RunWith(RobolectricTestRunner.class)
public class PlayListTest {

	@Test
	public void listsPlaysPausesAndDeletes() throws Exception {
		// Saved before the player opens, so the service loads these three files as its playlist.
		PlayerSteps.savedPlaylist(PlayerSteps.musicFiles("/sdcard/SoMusicDownload/Music/playlisttest", "晨风.mp3", "纸飞机.mp3", "雪夜列车.mp3"));
		PlayerActivity player = (PlayerActivity) PlayerSteps.openGrid(PlayerSteps.home(), "1005");
		// The action button starts PlayListActivity, which follow() then brings up.
		player.findViewById(R.id.player_action).performClick();
		PlayListActivity list = (PlayListActivity) Robo.follow(player, 5000);
		PlayerService service = PlayerActivity.getPlayerService(player);
		ListView rows = PlayListActivity.getListView(list);
		assertEquals(3, rows.getAdapter().getCount());

		// Position 2 and id 2 address the third row, the third saved song.
		rows.performItemClick(null, 2, 2);
		Robo.waitUntil("third song playing", () -> service.getPlayState() == PlayerState.PLAYING, 5000);
		assertEquals(2, service.getCurrentPlayPosition());
		// A second tap on the row that is already playing pauses it rather than restarting it.
		rows.performItemClick(null, 2, 2);
		ShadowLooper.idleMainLooper();
		assertEquals(PlayerState.PAUSED, service.getPlayState());

		// Long-press on row 0, the first song, which is not the one playing.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		// Menu item 1 is the delete entry; the asserts below show its effect.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowLooper.idleMainLooper();
		assertEquals(2, rows.getAdapter().getCount());
		// Removing row 0 shifts the playing song from index 2 to index 1, and it stays paused.
		assertEquals(1, service.getCurrentPlayPosition());
		assertEquals(PlayerState.PAUSED, service.getPlayState());
		assertTrue(Robo.texts(list).contains("纸飞机.mp3"));
		assertFalse(Robo.texts(list).contains("晨风.mp3"));
	}

	@Test
	public void anEmptyListShowsASongStartedElsewhere() throws Exception {
		PlayerActivity player = (PlayerActivity) PlayerSteps.openGrid(PlayerSteps.home(), "1005");
		player.findViewById(R.id.player_action).performClick();
		PlayListActivity list = (PlayListActivity) Robo.follow(player, 5000);
		List<String> song = PlayerSteps.musicFiles("/sdcard/SoMusicDownload/Music/playlistempty", "晨风.mp3");
		PlayerSteps.player.play(new LocalMusicItem(song.get(0)), true);
		Robo.waitUntil("song playing", () -> PlayerSteps.player.getPlayState() == PlayerState.PLAYING, 5000);
		// Lets the list's posted refresh run before the count is read.
		ShadowLooper.idleMainLooper();
		assertEquals(1, PlayListActivity.getListView(list).getAdapter().getCount());
	}
}
