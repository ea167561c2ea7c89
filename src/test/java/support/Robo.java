package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Host parts that Robolectric leaves to its user, and the steps a person takes through the screens:
 * media info for MediaPlayer, waiting on worker threads while the main looper runs, following the
 * activity a screen starts, and reading what a screen shows.
 */
public final class Robo {

	private Robo() {
	}

	/** Every MediaPlayer data source plays 3 s, prepared at once. */
	public static void mediaForAll() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	/**
	 * MediaPlayer as the platform delivers a synchronous prepare(): its "prepared" event stays queued
	 * through pause(), stop() and seekTo() and is dropped only by reset() and release(). Robolectric's
	 * drops it on pause(), so a screen that pauses the player on the UI thread while a worker prepares
	 * it never hears of it. Tests name it in @Config(shadows = ...).
	 */
	@Implements(MediaPlayer.class)
	public static class PreparedEventKept extends ShadowMediaPlayer {
		@RealObject
		private MediaPlayer player;
		private Handler events;

		@Implementation
		@Override
		protected void prepare() {
			super.prepare();
			getHandler().removeMessages(MEDIA_EVENT);
			events = new Handler(getHandler().getLooper());
			events.post(() -> {
				if (getOnPreparedListener() != null) {
					getOnPreparedListener().onPrepared(player);
				}
			});
		}

		@Implementation
		@Override
		protected void _reset() {
			dropPrepared();
			super._reset();
		}

		@Implementation
		@Override
		protected void _release() {
			dropPrepared();
			super._release();
		}

		private void dropPrepared() {
			if (events != null) {
				events.removeCallbacksAndMessages(null);
			}
		}
	}

	/** Media info for one data source (a URL or a file path). */
	public static void media(String url, int durationMs) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
	}

	/** Runs the main looper (posted and delayed tasks) until the condition holds, or fails after ms. */
	public static void waitUntil(String what, BooleanSupplier cond, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Waits up to ms for what a background thread brings, without running the main looper, then a
	 * second more for that thread to hand it on.
	 */
	public static void waitOffMainLooper(BooleanSupplier served, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (!served.getAsBoolean() && System.currentTimeMillis() < end)
			Thread.sleep(20);
		Thread.sleep(1000);
	}

	/** Waits until the activity starts another one, and returns the intent it started it with. */
	public static Intent nextStarted(Activity from, long ms) {
		Intent[] next = new Intent[1];
		waitUntil("an activity started by " + from.getClass().getSimpleName(),
				() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, ms);
		return next[0];
	}

	/** Waits until the activity starts another one, and brings that one up (created, started, resumed). */
	public static Activity follow(Activity from, long ms) {
		return start(nextStarted(from, ms));
	}

	/** Brings up the activity an intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The texts a view tree shows, in order, joined by " | ". */
	public static String texts(View root) {
		StringBuilder sb = new StringBuilder();
		collect(root, sb);
		return sb.toString();
	}

	public static String texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/**
	 * Lets bindService reach a real service in this process, as the system would: the service is
	 * created once here, and every bindService for its class gets its binder.
	 */
	public static <T extends Service> T service(Class<T> cls) {
		T service = Robolectric.buildService(cls).create().get();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(RuntimeEnvironment.getApplication(), cls), service.onBind(intent));
		return service;
	}

	/**
	 * What the platform does every notification period of a recording: tells the AudioRecord's
	 * position listener (on the looper it was set on). Robolectric's AudioRecord never does.
	 */
	public static void recordPeriod(android.media.AudioRecord recorder) {
		try {
			java.lang.reflect.Method post = android.media.AudioRecord.class.getDeclaredMethod("postEventFromNative",
					Object.class, int.class, int.class, int.class, Object.class);
			post.setAccessible(true);
			post.invoke(null, new java.lang.ref.WeakReference<>(recorder), 3, 0, 0, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The latest dialog shown, or null. */
	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) {
				sb.append(sb.length() > 0 ? " | " : "").append(t);
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}
}
