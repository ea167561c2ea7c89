package support;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.iflytek.entity.AppState;
import com.iflytek.music.HomePageActivity;
import com.iflytek.music.MusicIMCApplication;
import com.iflytek.music.SplashActivity;
import com.iflytek.music.game.song.MusicIMC_SongActivity;

import org.robolectric.Robolectric;

/** The quiz game's first steps, as a user takes them: launcher, splash, home hub. */
public final class QuizSteps {

	private QuizSteps() {
	}

	/** A fresh guest with the stand-in running. */
	public static void freshGuest() {
		Robo.mediaForAll();
		StandIn.start();
		// These statics survive from one test to the next in the same JVM, so each is set back
		// here.
		AppState.active = false;
		HomePageActivity.loginAttempts = 0;
		MusicIMCApplication.isFirstStartAfterInstall = true;
	}

	/** Starts the launcher and follows it to the splash screen. */
	public static SplashActivity splash() {
		Activity launcher = Robolectric.buildActivity(MusicIMC_SongActivity.class).setup().get();
		Activity splash = Robo.follow(launcher, 5000);
		assertTrue(splash instanceof SplashActivity);
		return (SplashActivity) splash;
	}

	/** Launcher, splash, and the home hub it opens. */
	public static HomePageActivity home() {
		// The splash screen may take up to 30 s before it opens the hub.
		Activity home = Robo.follow(splash(), 30000);
		assertTrue(home instanceof HomePageActivity);
		return (HomePageActivity) home;
	}
}
