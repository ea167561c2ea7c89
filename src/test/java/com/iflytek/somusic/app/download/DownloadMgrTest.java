/*
 * Exercises the download manager through DownloadHelper.openDownloadActivity, the entry an order
 * or a challenge uses, against the StandIn server serving song "101". setUp fetches that song once
 * so every test can compare finished files byte for byte. Each test works in its own folder under
 * the card's Music directory. The server's throttle setting or a stopped server makes pauses and
 * failures reachable, and both are undone in finally blocks so a failed assertion does not leave
 * later tests slowed or offline.
 */
package com.iflytek.somusic.app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ListView;

import com.iflytek.music.DownloadImmeContextMenuActivity;
import com.iflytek.music.DownloadingContextMenuActivity;
import com.iflytek.somusic.R;
import com.iflytek.somusic.app.player.PlayerActivity;
import com.iflytek.somusic.app.player.PlayerService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import support.PlayerSteps;
import support.Robo;
import support.StandIn;
import unnamed.DownloadHelper;
import unnamed.PlayerState;
import unnamed.SoMusicApp;

/** B12 the download manager: a task from an order downloads, is paused and resumed, resumes from its partial file, fails, retries, is deleted and opens in the player. */
@RunWith(RobolectricTestRunner.class)
public class DownloadMgrTest {

	private Activity home;
	private String url;
	private byte[] song;

	@Before
	public void setUp() throws Exception {
		// The card must read as mounted with free blocks, or downloads cannot be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		home = PlayerSteps.home();
		// The address the app itself resolves for "101", so the bytes compared are exactly what
		// the server sends the manager.
		url = SoMusicApp.getInstance().getSessionData().resolveUrl("101");
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			song = out.toByteArray();
		}
	}

	/** What an order or a challenge does once it has the file's address. */
	private DownloadMgrActivity order(String dir) {
		DownloadHelper.openDownloadActivity(home, "101", "晨风", 1, url, dir);
		return (DownloadMgrActivity) Robo.follow(home, 5000);
	}

	private static DownloadItem only(DownloadMgrActivity manager) {
		// The newest task is the last one in the service's list; after a second order it is that
		// second task.
		return (DownloadItem) manager.service.getTasks().get(manager.service.getTasks().size() - 1);
	}

	@Test
	public void anOrderedSongDownloadsAndOpensInThePlayer() throws Exception {
		String dir = "/sdcard/SoMusicDownload/Music/dltest1/";
		PlayerSteps.musicFiles(dir);
		DownloadMgrActivity manager = order(dir);
		Robo.waitUntil("download done", () -> manager.completedItems.size() == 1, 20000);
		DownloadItem item = only(manager);
		// The file is named from the song title plus the "-全曲.mp3" suffix, in the folder the order
		// gave.
		assertEquals(dir + "晨风-全曲.mp3", item.path);
		assertArrayEquals(song, Files.readAllBytes(new File(item.path).toPath()));

		// Switches to the completed tab, whose first row must be this task.
		manager.findViewById(R.id.ibtComplete).performClick();
		ListView rows = manager.getListView();
		assertEquals(item, rows.getAdapter().getItem(0));
		rows.performItemClick(null, 0, 0);
		PlayerActivity player = (PlayerActivity) Robo.follow(manager, 5000);
		PlayerService service = PlayerActivity.getPlayerService(player);
		// Both playback and the file name on the player screen are required.
		Robo.waitUntil("the file playing", () -> service.getPlayState() == PlayerState.PLAYING
				&& Robo.texts(player).contains("晨风-全曲.mp3"), 5000);
	}

	@Test
	public void aPartialFileIsResumedWithARange() throws Exception {
		String dir = "/sdcard/SoMusicDownload/Music/dltest2/";
		PlayerSteps.musicFiles(dir);
		// Half the song is left as a .temp file, as an interrupted download would leave it.
		try (FileOutputStream out = new FileOutputStream(dir + "晨风-全曲.temp")) {
			out.write(song, 0, song.length / 2);
		}
		DownloadMgrActivity manager = order(dir);
		Robo.waitUntil("download done", () -> manager.completedItems.size() == 1, 20000);
		// Equality holds only if the missing second half was appended to the kept first half
		// exactly once.
		assertArrayEquals(song, Files.readAllBytes(new File(only(manager).path).toPath()));
		// The first tab no longer lists it; the second does, and its menu clears all.
		assertEquals(0, manager.getListView().getAdapter().getCount());
		manager.findViewById(R.id.ibtComplete).performClick();
		assertEquals(1, manager.getListView().getAdapter().getCount());
		manager.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		Robo.follow(manager, 5000).findViewById(R.id.context_menu_button_clear).performClick();
		((AlertDialog) Robo.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the confirmation posted before the task list is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(manager.service.getTasks().isEmpty());
		assertEquals(0, manager.getListView().getAdapter().getCount());
	}

	@Test
	public void aRunningDownloadIsPausedThenResumedThroughItsMenus() throws Exception {
		String dir = "/sdcard/SoMusicDownload/Music/dltest4/";
		PlayerSteps.musicFiles(dir);
		// The server slows transfers, so the download is still running when the pause is tapped.
		StandIn.server().setting("throttle", "4000");
		DownloadMgrActivity manager;
		File part;
		try {
			manager = order(dir);
			part = new File(only(manager).path + ".temp");
			// Waits for state 2 with bytes already in the .temp file, so the pause lands
			// mid-transfer.
			Robo.waitUntil("part downloaded", () -> only(manager).state == 2 && part.length() > 0, 10000);
			ListView rows = manager.getListView();
			rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
			((DownloadingContextMenuActivity) Robo.follow(manager, 5000)).findViewById(R.id.context_menu_button_up).performClick();
			ShadowLooper.idleMainLooper();
			// The pause has moved the task to state 3.
			assertEquals(3, only(manager).state);
		} finally {
			// Restored even when an assertion fails, so later tests run at full speed.
			StandIn.server().setting("throttle", "");
		}
		// A short wait, after which the partial file must still be shorter than the song, showing
		// it stopped growing.
		Thread.sleep(300);
		assertTrue(part.length() < song.length);
		ListView rows = manager.getListView();
		// A paused task's long press opens a different menu screen, whose left button starts it
		// again.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		((DownloadImmeContextMenuActivity) Robo.follow(manager, 5000)).findViewById(R.id.context_menu_button_left).performClick();
		Robo.waitUntil("resumed download done", () -> manager.completedItems.size() == 1, 20000);
		assertArrayEquals(song, Files.readAllBytes(new File(only(manager).path).toPath()));
	}

	@Test
	public void aFailedTaskIsRetriedThenDeleted() throws Exception {
		String dir = "/sdcard/SoMusicDownload/Music/dltest3/";
		PlayerSteps.musicFiles(dir);
		// With the server down the task fails; the finally block restarts the server so the retry
		// can succeed.
		StandIn.stop();
		DownloadMgrActivity manager;
		try {
			manager = order(dir);
			Robo.waitUntil("download error", () -> only(manager).state == 4, 20000);
			// The failure also shows as text in the list.
			assertTrue(Robo.texts(manager).contains("下载失败"));
		} finally {
			StandIn.start();
		}
		ListView rows = manager.getListView();
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		DownloadImmeContextMenuActivity menu = (DownloadImmeContextMenuActivity) Robo.follow(manager, 5000);
		menu.findViewById(R.id.context_menu_button_left).performClick();
		Robo.waitUntil("retried download done", () -> manager.completedItems.size() == 1, 20000);
		DownloadItem item = only(manager);

		manager.findViewById(R.id.ibtComplete).performClick();
		// The same ListView now shows the completed tab, so row 0's long press opens the finished
		// task's menu.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		Activity done = Robo.follow(manager, 5000);
		// The right button deletes the task; the checks below require its file to be gone as well.
		done.findViewById(R.id.context_menu_button_right).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(manager.service.getTasks().isEmpty());
		assertEquals(0, rows.getAdapter().getCount());
		assertFalse(new File(item.path).exists());
	}

	@Test
	public void aCallPausesTheDownloadAndTheWaitingTaskStartsOnlyWhenItEnds() throws Exception {
		String dir = "/sdcard/SoMusicDownload/Music/dltest5/";
		PlayerSteps.musicFiles(dir);
		StandIn.server().setting("throttle", "4000");
		DownloadMgrActivity manager;
		DownloadItem second;
		TelephonyManager phone;
		try {
			manager = order(dir);
			DownloadItem first = only(manager);
			Robo.waitUntil("first downloading", () -> first.state == 2, 10000);
			// A second order while the first runs; only then returns the new task, which stays in
			// state 1.
			DownloadHelper.openDownloadActivity(home, "102", "夜曲", 1, url, dir);
			Robo.follow(home, 5000);
			second = only(manager);
			assertEquals(1, second.state);
			phone = (TelephonyManager) manager.service.getSystemService(Context.TELEPHONY_SERVICE);
			// A ringing call pauses the running task without starting the waiting one.
			shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
			ShadowLooper.idleMainLooper();
			assertEquals(3, first.state);
			assertEquals(1, second.state);
		} finally {
			StandIn.server().setting("throttle", "");
		}
		// The throttle is already off, so once the call ends the waiting task runs at full speed
		// to state 5.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		Robo.waitUntil("waiting task done after the call", () -> second.state == 5, 20000);
		// The second task downloaded the same address, so its file must also equal the song.
		assertArrayEquals(song, Files.readAllBytes(new File(second.path).toPath()));
	}
}
