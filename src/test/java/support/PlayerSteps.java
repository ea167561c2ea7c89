package support;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.GridView;

import com.iflytek.somusic.R;
import com.iflytek.somusic.app.SplashActivity;
import com.iflytek.somusic.app.download.DownloadMgrService;
import com.iflytek.somusic.app.player.PlayerService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import unnamed.ItemGroup;
import unnamed.JsonListCodec;
import unnamed.LocalMusicItem;

/**
 * Steps of the search app's player and download manager: the start to its home page, a home grid
 * item, music files on the card and a playlist the user left.
 */
public final class PlayerSteps {

	/** The services the screens bind, as home() created them. */
	public static PlayerService player;
	/**
	 * Set by home(); it holds the previous test's instance until home() runs again.
	 */
	public static DownloadMgrService downloads;

	private PlayerSteps() {
	}

	/** Stand-in up, media playable, both services bindable; the start screen followed to the home page. */
	public static Activity home() {
		StandIn.start();
		Robo.mediaForAll();
		// Both services are created before the splash screen, so any bind the screens make reaches
		// these instances.
		player = Robo.service(PlayerService.class);
		downloads = Robo.service(DownloadMgrService.class);
		Activity splash = Robo.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		return Robo.follow(splash, 20000);
	}

	/** Taps the home grid item with the given id and brings up the screen it opens. */
	public static Activity openGrid(Activity home, String id) {
		GridView grid = (GridView) home.findViewById(R.id.home_grid_view);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Matches the grid item's code field against id, e.g. "1005" for the player; the first
			// match is tapped.
			if (id.equals(((ItemGroup) grid.getAdapter().getItem(i)).code)) {
				grid.performItemClick(null, i, i);
				return Robo.follow(home, 5000);
			}
		}
		// Reached only when no grid item has that code.
		throw new AssertionError("no home grid item " + id);
	}

	/** A fresh folder on the card holding these music files, each a few bytes. */
	public static List<String> musicFiles(String dir, String... names) throws IOException {
		List<String> paths = new ArrayList<String>();
		File[] old = new File(dir).listFiles();
		// Deletes what is left in the folder from an earlier run, so the folder holds only the
		// names given.
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		new File(dir).mkdirs();
		for (String name : names) {
			File f = new File(dir, name);
			try (FileOutputStream out = new FileOutputStream(f)) {
				// Each file holds just the 3 bytes 'I', 'D', '3'.
				out.write(new byte[] { 'I', 'D', '3' });
			}
			paths.add(f.getPath());
		}
		return paths;
	}

	/** The playlist the player keeps in its preferences, as a earlier run left it. */
	public static void savedPlaylist(List<String> paths) throws Exception {
		List<LocalMusicItem> items = new ArrayList<LocalMusicItem>();
		for (String p : paths) {
			items.add(new LocalMusicItem(p));
		}
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.iflytek.somusic", 0);
		// Same preferences file and "playlist" key the player reads; commit() writes it at once.
		prefs.edit().putString("playlist", JsonListCodec.encodeList(items)).commit();
	}
}
