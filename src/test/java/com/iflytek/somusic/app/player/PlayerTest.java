/*
 * Covers the player screen and PlayerService: play, pause, next, previous, play mode and volume
 * controls; the cycle and single modes when a song ends; lyrics of online songs at a given play
 * position; and pausing for a ringing call or a voice-search broadcast and resuming afterwards.
 * setUp writes three small music files, saves them as the playlist and opens the player from home
 * grid item "1005", keeping the screen and its bound service for every test. Song length comes
 * from the 3000 ms media info that PlayerSteps.home() installs, except where a test sets its own.
 */
package com.iflytek.somusic.app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.iflytek.somusic.R;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import support.PlayerSteps;
import support.Robo;
import unnamed.OnlineMusicItem;
import unnamed.PlayMode;
import unnamed.PlayerState;

/** B9 the player screen and service, and the rules of play order, calls and voice search. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	/**
	 * Paths of the three files, in playlist order: index 0, 1, 2.
	 */
	private List<String> songs;
	private PlayerActivity screen;
	/**
	 * The service instance the screen bound, read through PlayerActivity's own accessor.
	 */
	private PlayerService service;

	@Before
	public void setUp() throws Exception {
		songs = PlayerSteps.musicFiles("/sdcard/SoMusicDownload/Music/playertest", "晨风.mp3", "纸飞机.mp3", "雪夜列车.mp3");
		PlayerSteps.savedPlaylist(songs);
		screen = (PlayerActivity) PlayerSteps.openGrid(PlayerSteps.home(), "1005");
		service = PlayerActivity.getPlayerService(screen);
	}

	private void tap(int id) {
		screen.findViewById(id).performClick();
		// Runs the work the click posted to the main looper, so the state can be asserted right
		// after.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Waits for both the service's PLAYING state and the song's name on screen, since the screen
	 * updates after the service does.
	 */
	private void playing(String name) {
		Robo.waitUntil(name + " playing", () -> service.getPlayState() == PlayerState.PLAYING
				&& Robo.texts(screen).contains(name), 5000);
	}

	@Test
	public void playPauseNextPreviousModeAndProgress() {
		assertTrue(Robo.texts(screen).contains("没有音乐"));
		tap(R.id.player_play);
		playing("晨风.mp3");
		// Advances 1500 ms of looper time; the 3000 ms song then shows as "00:01 / 00:03", whole
		// seconds of elapsed and total time.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertTrue(Robo.texts(screen), Robo.texts(screen).contains("00:01 / 00:03"));

		// The same play button now pauses.
		tap(R.id.player_play);
		assertEquals(PlayerState.PAUSED, service.getPlayState());
		tap(R.id.player_next);
		playing("纸飞机.mp3");
		tap(R.id.player_previous);
		playing("晨风.mp3");

		tap(R.id.player_mode);
		AlertDialog modes = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the mode dialog is RANDOM, and choosing it must also close the dialog.
		shadowOf(modes).clickOnItem(1);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(PlayMode.RANDOM, service.getPlayMode());
		assertFalse(modes.isShowing());
		assertTrue(Robo.texts(screen).contains("随机播放"));

		tap(R.id.player_volume);
		assertTrue(screen.findViewById(R.id.player_volume_bar).isShown());
		// The child with view id 3 in the volume bar sets the music stream to 3.
		screen.findViewById(R.id.player_volume_bar).findViewById(3).performClick();
		assertEquals(3, ((AudioManager) screen.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void cycleWrapsAroundAndSingleRepeatsWhenASongEnds() {
		// Previous from the first song wraps to the last, index 2.
		tap(R.id.player_previous);
		playing("雪夜列车.mp3");
		// 3500 ms is past the 3000 ms length, so the song ends and cycle mode wraps back to index
		// 0.
		ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
		playing("晨风.mp3");
		service.setPlayMode(PlayMode.SINGLE);
		// In SINGLE mode the end of the song restarts the same one, so the position stays 0.
		ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
		playing("晨风.mp3");
		assertEquals(0, service.getCurrentPlayPosition());
	}

	@Test
	public void onlineSongsShowTheirOwnLyricsInTime() {
		// 20 s songs, so neither ends during the 11 s and 7 s of looper time below.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(20000, 0));
		service.play(new OnlineMusicItem("101", "晨风"), true);
		playing("晨风");
		Robo.waitUntil("lyrics of 晨风", () -> service.getLyrics() != null, 5000);
		ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
		// With 1 as its second argument, getLines returns three lines for the given position, as
		// asserted here at 11 s into song "101".
		assertEquals(Arrays.asList("清晨的风吹过山岗", "带走昨夜的月光", "我在路上轻轻唱"), service.getLyrics().getLines(service.getPosition(), 1));

		service.play(new OnlineMusicItem("103", "纸飞机"), true);
		playing("纸飞机");
		Robo.waitUntil("lyrics of 纸飞机", () -> service.getLyrics() != null, 5000);
		ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
		// At 7 s into song "103" the first of the three expected lines is an empty string.
		assertEquals(Arrays.asList("", "折一只纸飞机", "飞过操场的围墙"), service.getLyrics().getLines(service.getPosition(), 1));
	}

	@Test
	public void aCallOrVoiceSearchPausesAndResumes() {
		tap(R.id.player_play);
		playing("晨风.mp3");
		Context app = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// A ringing call must pause playback, and the return to CALL_STATE_IDLE must resume it.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
		ShadowLooper.idleMainLooper();
		assertEquals(PlayerState.PAUSED, service.getPlayState());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		ShadowLooper.idleMainLooper();
		assertEquals(PlayerState.PLAYING, service.getPlayState());

		// The same pause and resume rule holds for the app's own force_to_pause and
		// force_to_resume broadcasts.
		app.sendBroadcast(new Intent("com.iflytek.somusic.force_to_pause_music"));
		ShadowLooper.idleMainLooper();
		assertEquals(PlayerState.PAUSED, service.getPlayState());
		app.sendBroadcast(new Intent("com.iflytek.somusic.force_to_resume_music"));
		ShadowLooper.idleMainLooper();
		assertEquals(PlayerState.PLAYING, service.getPlayState());
	}
}
