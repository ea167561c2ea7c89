package com.iflytek.somusic.app.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.iflytek.somusic.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import support.PlayerSteps;
import support.Robo;
import support.StandIn;
import unnamed.JsonListCodec;
import unnamed.OnlineMusicItem;
import unnamed.PlayerState;
import unnamed.SoMusicApp;

/** B15 on a WAP network the player streams through the local proxy on port 8040, which fetches from the server. */
@RunWith(RobolectricTestRunner.class)
public class LocalProxyTest {

	/** The phone's APN table: one China Mobile WAP APN with no proxy, also the preferred one. */
	public static class Apns extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets this one row, whatever its uri, projection, selection or order; its
			// proxy and port columns are null.
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "name", "apn", "mcc", "mnc", "type", "user", "proxy", "port", "password" });
			c.addRow(new Object[] { 1, "移动梦网", "cmwap", "460", "00", "default", null, null, null, null });
			return c;
		}

		@Override
		public boolean onCreate() {
			// True reports the provider as loaded, so it can serve the queries below.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@After
	public void stopProxy() {
		// JUnit runs this after every test, including one whose assertions failed.
		SoMusicApp.getInstance().resetProxy();
	}

	private static byte[] read(String url) throws IOException {
		// The stream is closed on the way out, even when readAllBytes throws.
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void playerStreamsThroughTheLocalProxy() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// 46000 is MCC 460 plus MNC 00, the same mcc and mnc as the APN row above.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
				.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		// Registers the APN provider under the authority "telephony", so queries for that
		// authority reach Apns.query.
		Robolectric.buildContentProvider(Apns.class).create("telephony");
		// commit() writes synchronously, so the playlist is stored before the screen that reads it
		// opens.
		app.getSharedPreferences("com.iflytek.somusic", 0).edit()
				.putString("playlist", JsonListCodec.encodeList(Arrays.asList(new OnlineMusicItem("101", "晨风")))).commit();

		PlayerActivity screen = (PlayerActivity) PlayerSteps.openGrid(PlayerSteps.home(), "1005");
		List<DataSource> sources = new ArrayList<DataSource>();
		// The provider is installed before the click, so it sees every data source set from then
		// on. Each source gets a 3000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			sources.add(ds);
			return new ShadowMediaPlayer.MediaInfo(3000, 0);
		});
		screen.findViewById(R.id.player_play).performClick();
		// waitUntil keeps running the main looper until the state is PLAYING, and fails after 5 s.
		Robo.waitUntil("song playing", () -> PlayerSteps.player.getPlayState() == PlayerState.PLAYING, 5000);

		String local = PlayerSteps.player.getCurrentItem().getLocation();
		assertTrue(local, local.startsWith("http://127.0.0.1:8040/listen.aspx?"));
		// Exactly one source may have been set, and it must be the proxy URL.
		assertEquals(Arrays.asList(DataSource.toDataSource(local)), sources);
		// What the platform's player does with its source: it reads the song from the local proxy.
		byte[] song = read(local);
		URL upstream = new URL(StandIn.server().root().replaceAll("/$", "") + local.substring("http://127.0.0.1:8040".length()));
		// getFile() is the path plus query, matching the "METHOD URI" entries of requests(). The
		// failure message lists every logged request.
		assertTrue(StandIn.server().requests().toString(), StandIn.server().requests().contains("GET " + upstream.getFile()));
		assertArrayEquals(read(upstream.toString()), song);
		// A server that ignores range requests sends the whole song to each; the proxy passes it on once.
		StandIn.server().setting("ranges", "off");
		// The finally block restores range handling even when this assertion fails.
		try {
			assertArrayEquals(song, read(local));
		} finally {
			StandIn.server().setting("ranges", "");
		}
	}
}
