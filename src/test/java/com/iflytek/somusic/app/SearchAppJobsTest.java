package com.iflytek.somusic.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.iflytek.somusic.R;
import com.iflytek.somusic.app.player.PlayerService;
import com.iflytek.somusic.app.search.textsearch.TextSearchActivity;
import com.iflytek.somusic.app.search.voicesearch.VoiceSearchActivity;
import com.iflytek.somusic.app.subjectrecommend.ItemActivity;
import com.iflytek.somusic.app.subjectrecommend.LocalMusicActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import support.Robo;
import support.StandIn;
import unnamed.ItemGroup;
import unnamed.MusicItem2;

/** The search app's jobs, each from its start screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchAppJobsTest {

	static HomePageActivity home() {
		StandIn.start();
		// Robolectric binds services only to a binder the test gives: the player's own.
		Context app = RuntimeEnvironment.getApplication();
		PlayerService player = Robolectric.buildService(PlayerService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(app, PlayerService.class), player.onBind(new Intent(app, PlayerService.class)));
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		return (HomePageActivity) Robo.follow(splash, 10000);
	}

	static Activity grid(HomePageActivity home, String code) {
		GridView g = (GridView) home.findViewById(R.id.home_grid_view);
		for (int i = 0; i < g.getAdapter().getCount(); i++) {
			if (((ItemGroup) g.getAdapter().getItem(i)).code.equals(code)) {
				g.performItemClick(null, i, i);
			}
		}
		return Robo.follow(home, 10000);
	}

	static Activity menu(HomePageActivity home, String title) {
		home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView g = (GridView) popup.getContentView();
		for (int i = 0; i < g.getAdapter().getCount(); i++) {
			if (((MusicItem2) g.getAdapter().getItem(i)).name.equals(title)) {
				g.performItemClick(null, i, i);
			}
		}
		return Robo.follow(home, 5000);
	}

	static Activity row(Activity list, ListView view, String text) {
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			Object o = view.getAdapter().getItem(i);
			String s = o == null ? "" : o instanceof String ? (String) o : Robo.texts(view.getAdapter().getView(i, null, view));
			if (s.contains(text)) {
				view.performItemClick(view.getAdapter().getView(i, null, view), i, view.getAdapter().getItemId(i));
				return Robo.follow(list, 10000);
			}
		}
		throw new AssertionError(text + " not in " + Robo.texts(list));
	}

	static SearchResultActivity textSearch(String query) {
		Activity modes = grid(home(), "1004");
		TextSearchActivity text = (TextSearchActivity) row(modes, ((ListActivity) modes).getListView(), "文字搜索");
		((EditText) text.findViewById(R.id.text_search_edit)).setText(query);
		text.findViewById(R.id.text_search_button).performClick();
		return (SearchResultActivity) Robo.follow(text, 10000);
	}

	@Test
	public void startLoadsServerConfigAndOpensHome() {
		HomePageActivity home = home();
		// The server's config replaces the bundled one and is saved for the next start.
		assertEquals("每月积分前十名赢大奖", unnamed.SoMusicApp.getInstance().getConfigInfo().getAdvertising());
		assertTrue(new File(home.getFilesDir(), "config.xml").exists());
	}

	@Test
	public void homeGridAndMenuOpenTheirScreens() {
		HomePageActivity home = home();
		assertEquals(6, ((GridView) home.findViewById(R.id.home_grid_view)).getAdapter().getCount());
		assertTrue(grid(home, "1004") instanceof com.iflytek.somusic.app.search.MusicSearchActivity);
		assertTrue(menu(home, "设置") instanceof SettingActivity);
	}

	@Test
	public void columnsDrillDownAndLocalMusic() throws Exception {
		ItemActivity columns = (ItemActivity) grid(home(), "1003");
		assertTrue(Robo.texts(columns).contains("新歌速递"));
		ItemActivity child = (ItemActivity) row(columns, columns.getListView(), "经典回味");
		assertTrue(Robo.texts(child).contains("民谣小调"));
		File dir = new File("/sdcard/SoMusicDownload/Music/");
		dir.mkdirs();
		File song = new File(dir, "晨风.mp3"), part = new File(dir, "半截.mp3.temp");
		song.createNewFile();
		part.createNewFile();
		try {
			LocalMusicActivity local = (LocalMusicActivity) row(columns, columns.getListView(), "本地音乐");
			assertTrue(Robo.texts(local).contains("晨风"));
			assertTrue(!Robo.texts(local).contains("半截"));
		} finally {
			song.delete();
			part.delete();
		}
	}

	@Test
	public void typedQueryAndHotWordListResults() {
		SearchResultActivity results = textSearch("林小舟");
		assertTrue(Robo.texts(results), Robo.texts(results).contains("晨风"));
		Activity modes = grid(home(), "1004");
		TextSearchActivity text = (TextSearchActivity) row(modes, ((ListActivity) modes).getListView(), "文字搜索");
		ListView hot = (ListView) text.findViewById(R.id.text_search_left);
		assertTrue(row(text, hot, "晨风") instanceof SearchResultActivity);
	}

	@Test
	public void emptyQueryIsRefusedWithItsMessage() {
		Activity modes = grid(home(), "1004");
		TextSearchActivity text = (TextSearchActivity) row(modes, ((ListActivity) modes).getListView(), "文字搜索");
		text.findViewById(R.id.text_search_button).performClick();
		Robo.waitUntil("refusal", () -> Robo.dialog() != null && Robo.dialog().isShowing(), 2000);
		assertEquals(null, shadowOf(text).getNextStartedActivity());
		assertTrue(Robo.texts(Robo.dialog().getWindow().getDecorView()).contains("请输入搜索内容"));
	}

	@Test
	public void voiceSearchRecordsUploadsAndListsResults() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		new File("/sdcard").mkdirs();
		Activity modes = grid(home(), "1004");
		VoiceSearchActivity voice = (VoiceSearchActivity) row(modes, ((ListActivity) modes).getListView(), "歌名搜索");
		TextView button = (TextView) voice.findViewById(R.id.voice_button);
		button.performClick();
		assertEquals("完成", button.getText().toString());
		// Back cancels a recording and keeps the screen.
		voice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("开始", button.getText().toString());
		button.performClick();
		// The microphone's audio, as the recorder writes it.
		FileOutputStream out = new FileOutputStream("/sdcard/somusic_record.temp");
		out.write(new byte[] { '#', '!', 'A', 'M', 'R', '\n', 1, 2, 3, 4 });
		out.close();
		button.performClick();
		SearchResultActivity results = (SearchResultActivity) Robo.follow(voice, 10000);
		assertTrue(Robo.texts(results).contains("歌名搜索"));
		assertTrue(results.getListView().getAdapter().getCount() > 0);
	}

	@Test
	public void resultOpensResourcesAndColourRingQueryAnswers() {
		SearchResultActivity results = textSearch("晨风");
		ResourceActivity resource = (ResourceActivity) row(results, results.getListView(), "晨风");
		String rows = Robo.texts(resource);
		assertTrue(rows, rows.contains("听歌"));
		int before = StandIn.server().requests().size();
		resource.getListView().performItemClick(null, 1, 1);
		Robo.waitUntil("colour ring query", () -> StandIn.server().requests().size() > before, 10000);
		assertTrue(StandIn.server().requests().toString(), StandIn.server().requests().get(before).contains("querycolorring"));
	}

	@Test
	public void ordersReachTheServerAndShowItsAnswer() {
		SearchResultActivity results = textSearch("晨风");
		results.onItemLongPressed(0);
		AlertDialog menu = (AlertDialog) Robo.dialog();
		shadowOf(menu).clickOnItem(3);
		Robo.waitUntil("the ringtone quote", () -> Robo.dialog() != menu && Robo.dialog() != null && Robo.dialog().isShowing(), 10000);
		AlertDialog quote = (AlertDialog) Robo.dialog();
		// The quote carries the stand-in's address for the ringtone; confirming orders it and opens the downloads.
		assertTrue(Robo.texts(quote.getWindow().getDecorView()).contains("晨风"));
		quote.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Robo.waitUntil("the download manager", () -> shadowOf(results).peekNextStartedActivity() != null, 10000);
		assertEquals(com.iflytek.somusic.app.download.DownloadMgrActivity.class.getName(),
				shadowOf(results).peekNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pagingLoadsMoreRows() {
		StandIn.server().setting("pagesize", "1");
		try {
			SearchResultActivity results = textSearch("林小舟");
			// One row came with the answer; the others load as the list shows them.
			assertEquals(3, results.getListView().getAdapter().getCount());
			Robo.waitUntil("the next page", () -> results.getListView().getAdapter().getItem(2) != null, 10000);
		} finally {
			StandIn.server().setting("pagesize", "10");
		}
	}

	@Test
	public void categoryRowShowsItsOwnResults() {
		SearchResultActivity results = textSearch("民谣");
		SearchResultActivity category = (SearchResultActivity) row(results, results.getListView(), "民谣小调");
		assertTrue(Robo.texts(category), Robo.texts(category).contains("城南旧巷"));
	}

	@Test
	public void settingsAndSavePathKeepWhatIsChosen() {
		HomePageActivity home = home();
		SettingActivity settings = (SettingActivity) menu(home, "设置");
		((RadioButton) settings.findViewById(R.id.setting_mode_two)).performClick();
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(((RadioButton) again.findViewById(R.id.setting_mode_two)).isChecked());
		File music = new File(Environment.getExternalStorageDirectory(), "Music");
		music.mkdirs();
		SelectFilePathActivity chooser = (SelectFilePathActivity) menu(home, "保存路径");
		ListView dirs = chooser.getListView();
		for (int i = 0; i < dirs.getAdapter().getCount(); i++) {
			if (music.getPath().equals(dirs.getAdapter().getItem(i))) {
				dirs.performItemClick(null, i, i);
			}
		}
		chooser.findViewById(R.id.select_path_ok).performClick();
		assertEquals(music.getPath(), home.getSharedPreferences("com.iflytek.somusic", Context.MODE_PRIVATE).getString("SavePath", null));
	}

	@Test
	public void aboutAndHelpShowTheirContent() {
		HomePageActivity home = home();
		assertTrue(Robo.texts(menu(home, "关于")).contains("版本：1.0.0"));
		assertTrue(Robo.texts(menu(home, "帮助")).contains("使用帮助"));
	}
}
