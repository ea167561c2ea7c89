/*
 * Shared user steps for the challenge tests, driving the real screens under Robolectric.
 * freshDevice must run first in each test. categories and openList then reach a song list,
 * openFirstSong reaches the singing screen, and startSinging, sing and sentenceEnd feed it audio
 * in song time. Timing comes from EvaluatingActivity.getSongTokens, which Singer reads for each
 * note's pitch and sentenceEnd reads for sentence bounds, so both follow the score file the screen
 * loaded.
 */
package com.iflytek.somusic.app.challenge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.media.AudioRecord;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.iflytek.somusic.R;
import com.iflytek.somusic.app.SplashActivity;
import com.iflytek.somusic.http.request.category.CategoryResult;

import com.iflytek.singscore.engine.AiSingInputToken;
import com.iflytek.entity.AppState;
import com.iflytek.music.HomePageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import support.Robo;
import support.StandIn;
import unnamed.ItemGroup;
import unnamed.SongMeta;

/** The steps a user takes from the search app's start to the singing challenge's screens. */
final class ChallengeSteps {

	private ChallengeSteps() {
	}

	/** A fresh device: a card with room, the storage folders the app writes to, empty, and the stand-in running. */
	static void freshDevice() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers the card's size so the app's storage checks find room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		// Creates each folder and deletes whatever an earlier test left, so downloads and
		// accompaniments start absent.
		for (String dir : new String[] { "Audio", "Lyrics", "Music" }) {
			File d = new File("/sdcard/SoMusicDownload/" + dir);
			d.mkdirs();
			for (File f : d.listFiles()) {
				f.delete();
			}
		}
		Robo.mediaForAll();
		StandIn.start();
		// Static fields keep their values across tests in a run, so the login counter and the
		// logged-in flag are reset to a guest with no attempts.
		HomePageActivity.loginAttempts = 0;
		AppState.active = false;
		// Running with -Dchal.log=true sends the Robolectric log to standard output.
		if (Boolean.getBoolean("chal.log")) {
			org.robolectric.shadows.ShadowLog.stream = System.out;
		}
	}

	/** Starts the search app and taps the home grid's challenge item (1001). */
	static ChallengeMainActivity categories() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		Activity home = Robo.follow(splash, 20000);
		GridView grid = (GridView) home.findViewById(R.id.home_grid_view);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// The challenge entry is recognised by its item code, not by its position on the grid.
			if ("1001".equals(((ItemGroup) grid.getAdapter().getItem(i)).code)) {
				grid.performItemClick(null, i, i);
				return (ChallengeMainActivity) Robo.follow(home, 20000);
			}
		}
		throw new AssertionError("no challenge item on the home grid");
	}

	/** Starts the challenge home (ChallengeActivity) from its launcher entry. */
	static Activity challengeHome() {
		return Robolectric.buildActivity(ChallengeActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
	}

	/** Taps the category child of the given type (1101 hot, 1102 latest, 1103 records, 1104 local). */
	static Activity openList(ChallengeMainActivity main, String type) {
		ExpandableListAdapter adapter = main.getExpandableListAdapter();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				if (type.equals(((CategoryResult.CategoryItem) adapter.getChild(g, c)).type)) {
					// The screen's own child-click handler is called directly, with no child view;
					// the next screen started is returned.
					main.onChildClick(main.getExpandableListView(), null, g, c, c);
					return Robo.follow(main, 20000);
				}
			}
		}
		throw new AssertionError("no category of type " + type);
	}

	/** The song list of a list screen, laid out as the screen shows it. */
	static ListView list(Activity screen) {
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		// A ListView creates no child rows until measured and laid out; a 4000 px height lets the
		// first rows exist, so getChildAt(0) is usable.
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		assertTrue(list.getChildCount() > 0);
		return list;
	}

	/** A finger pressing and lifting on a view. */
	static void tap(View v) {
		long now = SystemClock.uptimeMillis();
		// Both events share one down time; the up follows 50 ms later at the same point, which
		// views treat as a click.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** Taps a list's first song, its accompaniment on the card, and skips the headset check: the singing screen. */
	static EvaluatingActivity openFirstSong(Activity screen) throws IOException {
		SongMeta song = (SongMeta) ChallengeTemplateListActivity.challengeList.get(0);
		// Writing the accompaniment first makes the row open the headset check rather than the
		// download offer.
		accompaniment(song.getArtist(), song.getAlbum(), 60000);
		ListView rows = list(screen);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Activity check = Robo.follow(screen, 5000);
		tap(check.findViewById(R.id.skip_button));
		return (EvaluatingActivity) Robo.follow(check, 5000);
	}

	/** The accompaniment of a song, as an earlier download left it, playing durationMs. */
	static void accompaniment(String song, String singer, int durationMs) throws IOException {
		String path = "/sdcard/SoMusicDownload/Audio/" + song + "(" + singer + ").mp3";
		try (FileOutputStream out = new FileOutputStream(path)) {
			// Only a three-byte header is written; the playable duration comes from the media
			// entry registered below.
			out.write(new byte[] { 'I', 'D', '3' });
		}
		Robo.media(path, durationMs);
	}

	/**
	 * A singer at the microphone: 8 kHz 16-bit PCM of each note of the score the screen shows,
	 * at its time (a semitone off when off is set), silence between notes.
	 */
	static final class Singer implements org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource {
		/**
		 * The song's tokens; only those of type 84 carry a sung pitch here.
		 */
		final List<AiSingInputToken> notes;
		final int off;
		/**
		 * Samples produced so far; at 8 samples per ms this is the song time, and it persists
		 * across reads.
		 */
		long samples;
		/**
		 * Carried across samples and reads so the sine has no jump when a read ends or the pitch
		 * changes.
		 */
		double phase;

		Singer(List<AiSingInputToken> notes, int off) {
			this.notes = notes;
			this.off = off;
		}

		@Override
		public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
			for (int i = 0; i < size / 2; i++, samples++) {
				// 8000 samples per second is 8 per millisecond, so sample 52000 falls at 6500 ms.
				long ms = samples / 8;
				double hz = 0;
				for (AiSingInputToken t : notes) {
					if (t.type == 84 && ms >= t.beginTime && ms < t.endTime) {
						// Equal-tempered pitch: note 69 gives 440 Hz and note 60 about 261.6 Hz,
						// and off moves it by semitones. Where notes overlap, the last one in the
						// list wins.
						hz = 440 * Math.pow(2, (t.pitch + off - 69) / 12.0);
					}
				}
				phase += 2 * Math.PI * hz / 8000;
				// Amplitude 8000 within the 16-bit range; zero outside notes gives silence.
				short s = (short) (hz == 0 ? 0 : 8000 * Math.sin(phase));
				// Little-endian order, low byte first.
				data[offset + 2 * i] = (byte) s;
				data[offset + 2 * i + 1] = (byte) (s >> 8);
			}
			// Always reports the full request as read, so the recorder never sees a short read.
			return size;
		}
	}

	/**
	 * The singing screen after its start: the system starts the service it asked for, the score
	 * file arrives and the engine starts; the microphone then hears the singer.
	 */
	static AudioRecord startSinging(EvaluatingActivity screen, EvaluatingService service, int off) {
		// Robolectric only records the screen's startService, so the recorded intent is passed to
		// onStart here with start id 1.
		service.onStart(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 1);
		// One-element arrays let the provider lambda replace the current recorder and singer.
		AudioRecord[] mic = new AudioRecord[1];
		Singer[] singer = new Singer[1];
		// Robolectric asks the provider on every read: one singer per recorder keeps the song's time.
		ShadowAudioRecord.setSourceProvider(r -> {
			// A new recorder, as in a second take, gets a new singer that starts again from sample
			// 0.
			if (mic[0] != r) {
				mic[0] = r;
				singer[0] = new Singer(EvaluatingActivity.getSongTokens().getItems(), off);
			}
			return singer[0];
		});
		// The first read comes only once the score file is in and the engine records, so a
		// non-null recorder marks that point.
		Robo.waitUntil("the score file and the engine", () -> mic[0] != null, 30000);
		return mic[0];
	}

	/**
	 * Lets ms of the song pass in real time: a period of audio each 40 ms, the screen drawn each 120 ms
	 * (on a canvas without pixels: Robolectric's bitmap copy does not clip off-screen segments).
	 */
	static void sing(EvaluatingActivity screen, AudioRecord mic, long ms) throws InterruptedException {
		long start = System.currentTimeMillis();
		// One period per 40 ms of song, so 5000 ms gives 125 periods and 41 draws.
		for (int period = 1; period * 40 <= ms; period++) {
			Robo.recordPeriod(mic);
			// Advances the main looper's clock by the same 40 ms, so timers and posted work on the
			// screen keep pace with the audio.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(40));
			if (period % 3 == 0) {
				screen.scoreControl.draw(new Canvas());
			}
			// Paces the loop to real time: period n ends no earlier than n × 40 ms after start,
			// and when the loop is already late it goes on without sleeping.
			long wait = start + period * 40 - System.currentTimeMillis();
			if (wait > 0) {
				Thread.sleep(wait);
			}
		}
	}

	/** The end of sentence k of the score on the singing screen, in ms from the start of play. */
	static long sentenceEnd(int k) {
		int seen = 0;
		for (Object o : EvaluatingActivity.getSongTokens().getItems()) {
			AiSingInputToken t = (AiSingInputToken) o;
			// Counts only tokens of type 83. The post-increment compares k with the count before
			// this token, so k = 0 is the first sentence.
			if (t.type == 83 && seen++ == k) {
				return t.endTime;
			}
		}
		// Fails the test when the score has fewer than k + 1 sentences.
		throw new AssertionError("no sentence " + k);
	}
}
