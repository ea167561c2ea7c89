package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the README's start commands do: start the stand-in server, launch a program's launcher
 * activity as the manifest declares it, and print each screen it reaches (activity and visible
 * texts, and any dialog), following the screens the program opens by itself.
 */
public final class Tour {

	private Tour() {
	}

	public static void run(String launcherClass, long waitMs) throws Exception {
		Robo.mediaForAll();
		StandIn.start();
		Context ctx = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
		List<ResolveInfo> launchers = ctx.getPackageManager().queryIntentActivities(main, 0);
		// If several launcher entries have the same class name, the last one found is used.
		Intent start = null;
		for (ResolveInfo info : launchers) {
			if (info.activityInfo.name.equals(launcherClass)) {
				start = new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name);
			}
		}
		if (start == null) {
			throw new AssertionError(launcherClass + " is not a launcher in the manifest");
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcherClass);
		Activity screen = Robolectric.buildActivity(cls, start).setup().get();
		Dialog shown = null;
		// At most 12 screens, and the loop ends at the first screen that starts no activity within
		// waitMs.
		for (int step = 0; step < 12 && screen != null; step++) {
			print(screen);
			Activity current = screen;
			Intent[] next = new Intent[1];
			long end = System.currentTimeMillis() + waitMs;
			while (next[0] == null && System.currentTimeMillis() < end) {
				// Each round moves looper time 50 ms and sleeps 20 ms real time, as in
				// Robo.waitUntil.
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
				next[0] = shadowOf(current).getNextStartedActivity();
				Dialog d = Robo.dialog();
				// Prints each showing dialog once; shown remembers the last one printed so the
				// next round does not print it again.
				if (d != null && d != shown && d.isShowing()) {
					shown = d;
					System.out.println("   dialog: " + Robo.texts(d.getWindow().getDecorView()));
				}
				Thread.sleep(20);
			}
			// A null screen here ends the loop, so the last screen printed is the one that started
			// nothing.
			screen = next[0] == null ? null : Robo.start(next[0]);
		}
	}

	private static void print(Activity a) {
		System.out.println("== " + a.getClass().getName());
		System.out.println("   " + Robo.texts(a));
	}
}
