/*
 * Drives the search app's screens end to end under Robolectric, most tests starting from the home
 * page and talking to the StandIn server. Small static helpers turn user steps into calls: tapGrid
 * and menu click an entry found by its code or title, row clicks a list row found by its text, and
 * each hands the screen Robo.follow returns to the next step. textSearch chains grid, row, typing
 * and the search button into a result screen. Several tests change shared state, such as the
 * server's page size or running state, and restore it in finally blocks; signOut clears the
 * sign-in after every test.
 */
package com.iflytek.somusic.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.iflytek.entity.AppState;
import com.iflytek.somusic.R;
import com.iflytek.somusic.app.download.DownloadItem;
import com.iflytek.somusic.app.download.DownloadMgrActivity;
import com.iflytek.somusic.app.player.PlayerService;
import com.iflytek.somusic.app.search.textsearch.TextSearchActivity;
import com.iflytek.somusic.app.search.voicesearch.VoiceSearchActivity;
import com.iflytek.somusic.app.subjectrecommend.ItemActivity;
import com.iflytek.somusic.app.subjectrecommend.LocalMusicActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;

import support.AccountSteps;
import support.PlayerSteps;
import support.Robo;
import support.StandIn;
import unnamed.CategoryAdapter;
import unnamed.ConfirmDialog;
import unnamed.CountdownProgressDialog;
import unnamed.DownloadHelper;
import unnamed.ItemGroup;
import unnamed.MessageDialog;
import unnamed.MusicItem2;
import unnamed.PlayerState;

/** The search app's jobs, each from its start screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchAppJobsTest {

	/**
	 * The cast fails with a ClassCastException if PlayerSteps.home returns any other activity, so
	 * a test stops at its first step rather than later.
	 */
	static HomePageActivity home() {
		return (HomePageActivity) PlayerSteps.home();
	}

	/** Waits for a dialog of this kind that shows the text. */
	static AlertDialog shown(Class<? extends AlertDialog> kind, String text) {
		// Robo.dialog() is read again on every check, so a dialog that replaces an earlier one,
		// such as a quote after a menu, is still found; all three conditions must hold together
		// within 10000 ms.
		Robo.waitUntil(text, () -> kind.isInstance(Robo.dialog()) && Robo.dialog().isShowing()
				&& Robo.texts(Robo.dialog().getWindow().getDecorView()).contains(text), 10000);
		return (AlertDialog) Robo.dialog();
	}

	/** Long-presses the first result and picks an item of its menu. */
	static void longPress(SearchResultActivity results, int item) {
		// The listener is called directly with a null view and position 0, so no touch or layout
		// is needed; in the tests, menu item 0 plays, 1 adds to the play list, 2 asks for the
		// colour ring, 3 quotes the ringtone and 4 orders the full song.
		ListView rows = results.getListView();
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		shadowOf((AlertDialog) Robo.dialog()).clickOnItem(item);
	}

	/**
	 * A down and then an up at (0,0) reach the view's touch handling, which performClick would
	 * skip; both events carry time 0.
	 */
	static void tap(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** Taps the home grid's item with this code. */
	static void tapGrid(HomePageActivity home, String code) {
		// The loop has no break, so a code found twice is clicked twice, and a code that is
		// missing clicks nothing, which leaves the caller's follow to time out.
		GridView g = (GridView) home.findViewById(R.id.home_grid_view);
		for (int i = 0; i < g.getAdapter().getCount(); i++) {
			if (((ItemGroup) g.getAdapter().getItem(i)).code.equals(code)) {
				// The position is also passed as the id.
				g.performItemClick(null, i, i);
			}
		}
	}

	static Activity grid(HomePageActivity home, String code) {
		tapGrid(home, code);
		// Waits up to 10000 ms for the screen the tap opens.
		return Robo.follow(home, 10000);
	}

	static Activity menu(HomePageActivity home, String title) {
		// The menu key makes the home page show its popup; the latest popup window is then taken
		// from the application's shadow, and its content is read as a grid of MusicItem2 entries.
		home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView g = (GridView) popup.getContentView();
		for (int i = 0; i < g.getAdapter().getCount(); i++) {
			if (((MusicItem2) g.getAdapter().getItem(i)).name.equals(title)) {
				g.performItemClick(null, i, i);
			}
		}
		// Menu screens get 5000 ms, half the wait used for grid screens.
		return Robo.follow(home, 5000);
	}

	static Activity row(Activity list, ListView view, String text) {
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			// The row's text is the item itself for a String adapter, such as the hot-word list,
			// or else the texts of a freshly built row view; a null item counts as "", so a row
			// whose page has not loaded yet never matches a non-empty text.
			Object o = view.getAdapter().getItem(i);
			String s = o == null ? "" : o instanceof String ? (String) o : Robo.texts(view.getAdapter().getView(i, null, view));
			if (s.contains(text)) {
				// Only the first matching row is clicked, with a freshly built view and the
				// adapter's own id.
				view.performItemClick(view.getAdapter().getView(i, null, view), i, view.getAdapter().getItemId(i));
				return Robo.follow(list, 10000);
			}
		}
		// Lists every text on the screen so a failed match shows what was there instead.
		throw new AssertionError(text + " not in " + Robo.texts(list));
	}

	static SearchResultActivity textSearch(String query) {
		// The "1004" grid entry opens the list of search modes, and the text search is picked from
		// it by its label.
		Activity modes = grid(home(), "1004");
		TextSearchActivity text = (TextSearchActivity) row(modes, ((ListActivity) modes).getListView(), "文字搜索");
		((EditText) text.findViewById(R.id.text_search_edit)).setText(query);
		// Clicking the button after setText sends the typed query; the next screen is cast, so a
		// refusal dialog in its place fails the cast.
		text.findViewById(R.id.text_search_button).performClick();
		return (SearchResultActivity) Robo.follow(text, 10000);
	}

	@Test
	public void startLoadsServerConfigAndOpensHome() throws Exception {
		// Opening home runs the start-up with the server up, which both loads and saves the
		// config.
		HomePageActivity home = home();
		// The server's config replaces the bundled one and is saved for the next start.
		assertEquals("每月积分前十名赢大奖", unnamed.SoMusicApp.getInstance().getConfigInfo().getAdvertising());
		assertTrue(new File(home.getFilesDir(), "config.xml").exists());
		// Without the server the saved config is used and the home page still opens.
		StandIn.stop();
		try {
			// Each cold start begins at SplashActivity, and 40000 ms covers the start-up while the
			// server does not answer.
			assertTrue(Robo.follow(Robo.start(new Intent(home, SplashActivity.class)), 40000) instanceof HomePageActivity);
			assertEquals("每月积分前十名赢大奖", unnamed.SoMusicApp.getInstance().getConfigInfo().getAdvertising());
			// A corrupt saved config gives way to the bundled one, and a cut-off one ends where it stops.
			for (String saved : new String[] { "<config></spnumber>", "<config><spnumber>" }) {
				// The first saved config has a closing tag that does not match its opening tag,
				// and the second is never closed; each one must still lead to the home page.
				Files.write(new File(home.getFilesDir(), "config.xml").toPath(), saved.getBytes());
				assertTrue(Robo.follow(Robo.start(new Intent(home, SplashActivity.class)), 40000) instanceof HomePageActivity);
			}
		} finally {
			StandIn.start();
		}
	}

	@Test
	public void homeGridAndMenuOpenTheirScreens() {
		HomePageActivity home = home();
		// The home grid has exactly six entries.
		assertEquals(6, ((GridView) home.findViewById(R.id.home_grid_view)).getAdapter().getCount());
		assertTrue(grid(home, "1004") instanceof com.iflytek.somusic.app.search.MusicSearchActivity);
		assertTrue(menu(home, "设置") instanceof SettingActivity);
		assertTrue(menu(home, "本地搜索") instanceof com.iflytek.somusic.app.search.localsearch.LocalSearchActivity);
		// The panel's left side opens its menu; the right side, which has none, exits.
		tap(home.getWindow().getDecorView().findViewById(R.id.txt_left));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		tap(home.getWindow().getDecorView().findViewById(R.id.txt_right));
		// Tapping the right side both finishes the screen and kills the process, which
		// ShadowProcess records instead of ending the test run.
		assertTrue(home.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void columnsDrillDownAndLocalMusic() throws Exception {
		ItemActivity columns = (ItemActivity) grid(home(), "1003");
		assertTrue(Robo.texts(columns).contains("新歌速递"));
		// A column that fails to load leaves the list open to the next tap.
		StandIn.stop();
		try {
			// With the server down, clicking row 1 can only fail, and the message dialog must be
			// dismissed before the next row can be clicked.
			columns.getListView().performItemClick(null, 1, 1);
			shown(MessageDialog.class, "栏目查询").dismiss();
		} finally {
			StandIn.start();
		}
		ItemActivity child = (ItemActivity) row(columns, columns.getListView(), "经典回味");
		assertTrue(Robo.texts(child).contains("民谣小调"));
		File dir = new File("/sdcard/SoMusicDownload/Music/");
		dir.mkdirs();
		// One finished song and one partial download with a ".temp" suffix; only the first may be
		// listed, and both are deleted in the finally block.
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
		// One row a page: scrolling to the end of the list asks for the next one.
		StandIn.server().setting("pagesize", "1");
		try {
			ItemActivity paged = (ItemActivity) grid(home(), "1003");
			ListView list = paged.getListView();
			Robo.waitUntil("all rows", () -> {
				int n = list.getAdapter().getCount();
				// Each check reports the end of the list as visible: with n = 1 it asks for page
				// two, with n = 2 for page three, and at n = 3 the wait ends.
				paged.onScroll(list, 0, n, n);
				return n == 3;
			}, 10000);
			assertTrue(Robo.texts(paged), Robo.texts(paged).contains("新歌速递 | 经典回味 | 本地音乐"));
			// The next page's progress closes when its rows come.
			Robo.waitUntil("the progress closed", () -> ShadowDialog.getShownDialogs().stream()
					.noneMatch(d -> d.isShowing() && Robo.texts(d.getWindow().getDecorView()).contains("获取资源")), 5000);
		} finally {
			// Restores the default page size so later tests get whole pages.
			StandIn.server().setting("pagesize", "10");
		}
	}

	@Test
	public void columnPagingGoesOnAfterARotation() throws Exception {
		// One row a page, on a list that is never laid out: only the test's scrolls ask for more.
		StandIn.server().setting("pagesize", "1");
		try {
			HomePageActivity home = home();
			tapGrid(home, "1003");
			// create() alone never lays the list out, so no page is fetched unless the test
			// scrolls.
			ActivityController<ItemActivity> columns = Robolectric.buildActivity(ItemActivity.class, Robo.nextStarted(home, 10000)).create();
			ListView list = columns.get().getListView();
			// items is the adapter's own list, kept across the rotation below; the final check
			// passes only if the recreated screen adds to that same list.
			List<?> items = ((CategoryAdapter) list.getAdapter()).getItems();
			// The page comes on the request's thread; the list takes it in on the UI thread alone.
			int asked = StandIn.server().requests().size();
			columns.get().onScroll(list, 0, 1, 1);
			// Waiting without running the main looper proves the page has been fetched yet not
			// added: items still holds one row.
			Robo.waitOffMainLooper(() -> StandIn.server().requests().size() > asked, 10000);
			assertEquals(1, items.size());
			// After a rotation the list still asks for the rest.
			ItemActivity paged = columns.recreate().get();
			ListView turned = paged.getListView();
			Robo.waitUntil("all rows", () -> {
				// Each check scrolls to the end of the current rows until the third row arrives.
				paged.onScroll(turned, 0, items.size(), items.size());
				return items.size() == 3;
			}, 10000);
		} finally {
			StandIn.server().setting("pagesize", "10");
		}
	}

	@Test
	public void typedQueryAndHotWordListResults() {
		SearchResultActivity results = textSearch("林小舟");
		assertTrue(Robo.texts(results), Robo.texts(results).contains("晨风"));
		Activity modes = grid(home(), "1004");
		TextSearchActivity text = (TextSearchActivity) row(modes, ((ListActivity) modes).getListView(), "文字搜索");
		// The hot words sit in the left list of the text search screen, and any one of them opens
		// results like a typed query.
		ListView hot = (ListView) text.findViewById(R.id.text_search_left);
		assertTrue(row(text, hot, "晨风") instanceof SearchResultActivity);
	}

	@Test
	public void emptyQueryIsRefusedWithItsMessage() {
		Activity modes = grid(home(), "1004");
		TextSearchActivity text = (TextSearchActivity) row(modes, ((ListActivity) modes).getListView(), "文字搜索");
		// The field is left empty, so the click must show a refusal instead of starting a screen.
		text.findViewById(R.id.text_search_button).performClick();
		Robo.waitUntil("refusal", () -> Robo.dialog() != null && Robo.dialog().isShowing(), 2000);
		// getNextStartedActivity also consumes the intent, so this checks that nothing was started
		// at all.
		assertEquals(null, shadowOf(text).getNextStartedActivity());
		assertTrue(Robo.texts(Robo.dialog().getWindow().getDecorView()).contains("请输入搜索内容"));
	}

	@Test
	public void voiceSearchRecordsUploadsAndListsResults() throws Exception {
		// The shadow reports a mounted card with 1000 free blocks, which the voice screen checks
		// before it records.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		new File("/sdcard").mkdirs();
		Activity modes = grid(home(), "1004");
		// Each voice mode is picked again from the same mode list, so every pass starts a fresh
		// voice screen.
		for (String type : new String[] { "歌名搜索", "歌手搜索", "哼唱搜索", "自然语言搜索" }) {
			VoiceSearchActivity voice = (VoiceSearchActivity) row(modes, ((ListActivity) modes).getListView(), type);
			TextView button = (TextView) voice.findViewById(R.id.voice_button);
			button.performClick();
			// The button's label flips while recording, which lets the test check whether
			// recording is under way.
			assertEquals("完成", button.getText().toString());
			// Back cancels a recording and keeps the screen.
			voice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals("开始", button.getText().toString());
			// The second recording starts here and is ended by the next click once the file holds
			// audio.
			button.performClick();
			// The microphone's audio, as the recorder writes it.
			FileOutputStream out = new FileOutputStream("/sdcard/somusic_record.temp");
			// Begins with the AMR file header "#!AMR\n" and adds four bytes of content.
			out.write(new byte[] { '#', '!', 'A', 'M', 'R', '\n', 1, 2, 3, 4 });
			out.close();
			button.performClick();
			SearchResultActivity results = (SearchResultActivity) Robo.follow(voice, 20000);
			// The result screen shows the chosen mode's label.
			assertTrue(Robo.texts(results), Robo.texts(results).contains(type));
			assertTrue(results.getListView().getAdapter().getCount() > 0);
		}
	}

	@Test
	public void resultOpensResourcesAndColourRingQueryAnswers() {
		SearchResultActivity results = textSearch("晨风");
		ResourceActivity resource = (ResourceActivity) row(results, results.getListView(), "晨风");
		String rows = Robo.texts(resource);
		assertTrue(rows, rows.contains("听歌"));
		int before = StandIn.server().requests().size();
		// Row 1 of the resource list asks the server for the colour ring; request index before is
		// the first one it sends.
		resource.getListView().performItemClick(null, 1, 1);
		Robo.waitUntil("colour ring query", () -> StandIn.server().requests().size() > before, 10000);
		assertTrue(StandIn.server().requests().toString(), StandIn.server().requests().get(before).contains("querycolorring"));
		shown(MessageDialog.class, "《晨风》彩铃");
		shown(MessageDialog.class, "价格：2元");
		// Listen plays the song.
		resource.getListView().performItemClick(null, 0, 0);
		Robo.waitUntil("the song playing", () -> PlayerSteps.player.getPlayState() == PlayerState.PLAYING, 10000);
		assertTrue(PlayerSteps.player.getCurrentItem().getName().contains("晨风"));
		// The menu: send, download manager, home.
		shadowOf(resource).clickMenuItem(2);
		Intent sms = shadowOf(resource).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("一起来猜歌吧", sms.getStringExtra("sms_body"));
		shadowOf(resource).clickMenuItem(3);
		assertEquals(DownloadMgrActivity.class.getName(), shadowOf(resource).getNextStartedActivity().getComponent().getClassName());
		shadowOf(resource).clickMenuItem(4);
		assertEquals(HomePageActivity.class.getName(), shadowOf(resource).getNextStartedActivity().getComponent().getClassName());
		// A related entry opens its own resources.
		ResourceActivity related = (ResourceActivity) row(resource, (ListView) resource.findViewById(R.id.resource_preview), "纸飞机");
		assertTrue(Robo.texts(related), Robo.texts(related).contains("纸飞机"));
	}

	@Test
	public void longPressPlaysQueuesAndOrders() {
		SearchResultActivity results = textSearch("晨风");
		PlayerService player = PlayerSteps.player;
		// The queue is counted first because earlier steps may have left songs in it.
		int queued = player.getPlayList().size();
		longPress(results, 1);
		assertEquals(queued + 1, player.getPlayList().size());
		// Adding to the play list must not start playback.
		assertTrue(player.getPlayState() != PlayerState.PLAYING);
		longPress(results, 0);
		Robo.waitUntil("the song playing", () -> player.getPlayState() == PlayerState.PLAYING, 10000);
		// Colour ring: confirmed, then the server's description with its price.
		longPress(results, 2);
		// The confirm button must be pressed before the server's answer, with its price and
		// validity, appears.
		shown(ConfirmDialog.class, "》：").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shown(MessageDialog.class, "元，有效期至");
		// Full song: confirmed, then its file in the download manager.
		longPress(results, 4);
		shown(ConfirmDialog.class, "全曲：晨风，2元").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// peekNextStartedActivity leaves the intent in place, so the following lines can read it
		// again.
		Robo.waitUntil("the download manager", () -> shadowOf(results).peekNextStartedActivity() != null, 10000);
		assertTrue(shadowOf(results).peekNextStartedActivity().getStringExtra("URL").contains("fullsong"));
	}

	@Test
	public void chinaMobileOrdersQuoteThePriceAndAnswerUnpaid() {
		// Sets the SIM's operator code to the one for the carrier named in the test, which changes
		// the wording of quotes and answers.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
		SearchResultActivity results = textSearch("晨风");
		longPress(results, 3);
		shown(ConfirmDialog.class, "价格：2元").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The user here is an unpaid guest, so the order is answered as unpaid.
		shown(MessageDialog.class, "未付费");
		longPress(results, 2);
		shown(ConfirmDialog.class, "有效期：2012-12-31").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The colour ring order ends in a second confirm dialog, since this user does not have the
		// colour ring service.
		shown(ConfirmDialog.class, "您还不是彩铃用户");
	}

	@Test
	public void chinaUnicomQuotesShowTheSongAndItsPrice() {
		// Same SIM setup as above, with the operator code of the other carrier.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
		longPress(textSearch("晨风"), 3);
		shown(ConfirmDialog.class, "》：晨风，2元");
	}

	@Test
	public void ordersReachTheServerAndShowItsAnswer() {
		SearchResultActivity results = textSearch("晨风");
		// Calls the result screen's own handler directly instead of going through the list's
		// listener.
		results.onItemLongPressed(0);
		AlertDialog menu = (AlertDialog) Robo.dialog();
		shadowOf(menu).clickOnItem(3);
		// Keeping the menu dialog lets the wait tell the quote apart from the menu, which is still
		// the current dialog until the quote shows.
		Robo.waitUntil("the ringtone quote", () -> Robo.dialog() != menu && Robo.dialog() != null && Robo.dialog().isShowing(), 10000);
		AlertDialog quote = (AlertDialog) Robo.dialog();
		// The quote carries the stand-in's address for the ringtone; confirming orders it and opens the downloads.
		assertTrue(Robo.texts(quote.getWindow().getDecorView()).contains("晨风"));
		quote.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Robo.waitUntil("the download manager", () -> shadowOf(results).peekNextStartedActivity() != null, 10000);
		assertEquals(DownloadMgrActivity.class.getName(),
				shadowOf(results).peekNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "w320dp-h80dp")
	public void pagingLoadsMoreRows() throws Exception {
		StandIn.server().setting("pagesize", "1");
		try {
			SearchResultActivity results = textSearch("林小舟");
			// One row came with the answer; the others load as the list shows them. This screen
			// shows none, so the test asks for the next one.
			ListAdapter rows = results.getListView().getAdapter();
			// With one row a page, the count of 3 shows the total arrives with the first page.
			assertEquals(3, rows.getCount());
			int asked = StandIn.server().requests().size();
			// Row 1 is not loaded yet; reading it is what asks for the next page.
			assertNull(rows.getItem(1));
			// The page comes on the request's thread; the rows take it in on the UI thread alone,
			// and ask for it once.
			Robo.waitOffMainLooper(() -> StandIn.server().requests().size() > asked, 10000);
			// Off the main looper the fetched row is still not added, and this second read must
			// not send another request.
			assertNull(rows.getItem(1));
			Robo.waitUntil("the next page", () -> rows.getItem(2) != null, 10000);
			// Exactly one request for the page, however many times the missing row was read.
			assertEquals(asked + 1, StandIn.server().requests().size());
		} finally {
			StandIn.server().setting("pagesize", "10");
		}
	}

	@Test
	public void categoryRowShowsItsOwnResults() {
		SearchResultActivity results = textSearch("民谣");
		// A category row opens another result screen, listing the songs of that category.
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
			// The directory list holds path strings, compared with the Music folder's path.
			if (music.getPath().equals(dirs.getAdapter().getItem(i))) {
				dirs.performItemClick(null, i, i);
			}
		}
		chooser.findViewById(R.id.select_path_ok).performClick();
		// The chosen path is stored under "SavePath" in the app's private preferences.
		assertEquals(music.getPath(), home.getSharedPreferences("com.iflytek.somusic", Context.MODE_PRIVATE).getString("SavePath", null));
		// The chooser opens again there, and the next order saves there.
		assertEquals(music.getPath(), SelectFilePathActivity.getCurrentPath((SelectFilePathActivity) menu(home, "保存路径")));
		SearchResultActivity results = textSearch("晨风");
		longPress(results, 4);
		shown(ConfirmDialog.class, "全曲").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Robo.waitUntil("the download manager", () -> shadowOf(results).peekNextStartedActivity() != null, 10000);
		// The download intent carries the saved path with a trailing slash added.
		assertEquals(music.getPath() + "/", shadowOf(results).peekNextStartedActivity().getStringExtra("PATH"));
	}

	/** A user signed up in a test is signed out again, so the next test starts as a guest. */
	@After
	public void signOut() {
		// These are static fields, so they are reset here instead of being carried into the next
		// test.
		AppState.active = false;
		com.iflytek.music.HomePageActivity.sessionId = "";
		com.iflytek.music.HomePageActivity.token = "";
	}

	/** Whether an order's progress dialog still shows. */
	static boolean progressShows() {
		// Checks every dialog shown so far, not only the latest, for one still open.
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CountdownProgressDialog && d.isShowing());
	}

	/** The card mounted, the user signed up for the paid services, and this SIM's operator. */
	static void paidUser(String phone, String simOperator) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A larger free space than the voice test's, so downloads have room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		// Each paid test passes its own phone number.
		AccountSteps.registerPaid(AccountSteps.home(), phone);
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
	}

	@Test
	public void paidChinaMobileRingtoneDownloads() {
		paidUser("13900000031", "46000");
		SearchResultActivity results = textSearch("晨风");
		longPress(results, 3);
		shown(ConfirmDialog.class, "价格：2元").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming a paid ringtone order goes straight to the download manager.
		DownloadMgrActivity downloads = (DownloadMgrActivity) Robo.follow(results, 10000);
		Robo.waitUntil("the ringtone downloaded", () -> downloads.completedItems.size() == 1, 20000);
		// The order's progress dialog must be closed once the download is done.
		assertFalse(progressShows());
	}

	@Test
	public void fullSongOrderedAgainAfterPayingDownloads() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		SearchResultActivity results = textSearch("晨风");
		// Unpaid, the download fails; after paying, the same order downloads.
		for (int state : new int[] { 4, 5 }) {
			longPress(results, 4);
			shown(ConfirmDialog.class, "全曲").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Robo.follow(results, 10000);
			// Task 0 of the downloads is checked on each pass, waiting up to 20000 ms.
			Robo.waitUntil("the download in state " + state, () -> ((DownloadItem) PlayerSteps.downloads.getTasks().get(0)).state == state, 20000);
			if (state == 4) {
				AccountSteps.registerPaid(AccountSteps.home(), "13900000032");
			}
		}
	}

	@Test
	public void paidChinaUnicomOrderLeavesNoDialog() {
		paidUser("13900000033", "46001");
		SearchResultActivity results = textSearch("晨风");
		longPress(results, 3);
		// The confirm dialog for this carrier shows its own wording.
		shown(ConfirmDialog.class, "订购振铃").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Robo.waitUntil("the download manager", () -> shadowOf(results).peekNextStartedActivity() != null, 10000);
		assertFalse(progressShows());
	}

	@Test
	public void homeGridOpensItsScreensOverManyTaps() {
		HomePageActivity home = home();
		// Alternates the two entries, "1001" on even passes and "1003" on odd ones, ten screens in
		// all.
		for (int i = 0; i < 10; i++) {
			grid(home, i % 2 == 0 ? "1001" : "1003");
			// Each pass waits for the loading progress to close before the next tap, so taps never
			// overlap.
			Robo.waitUntil("the progress closed", () -> ShadowDialog.getShownDialogs().stream()
					.noneMatch(d -> d.isShowing() && Robo.texts(d.getWindow().getDecorView()).contains("获取栏目资源")), 5000);
		}
	}

	@Test
	public void aColumnsMusicRowPlaysAndBecomesAlarmAndRingtone() throws Exception {
		ItemActivity columns = (ItemActivity) grid(home(), "1003");
		ItemActivity songs = (ItemActivity) row(columns, columns.getListView(), "新歌速递");
		// Clicking a song row plays it instead of opening a screen.
		row(songs, songs.getListView(), "晨风");
		Robo.waitUntil("the row playing", () -> PlayerSteps.player.getPlayState() == PlayerState.PLAYING
				&& PlayerSteps.player.getCurrentItem().getName().contains("晨风"), 10000);
		// Its full song, downloaded earlier, is set as the alarm and as the ringtone.
		File song = new File("/sdcard/SoMusicDownload/Music/晨风-全曲.mp3");
		song.getParentFile().mkdirs();
		song.createNewFile();
		// The download list must record the file, since the menu looks for the row's song among
		// the saved tasks.
		DownloadHelper.saveTasks(songs, java.util.Arrays.asList(new DownloadItem("", "晨风", song.getPath(), 1, "101", 0, 5)));
		// Indexed by menu entry: entry 0 sets the alarm and entry 1 the ringtone.
		int[] types = { RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_RINGTONE };
		for (int entry = 0; entry < 2; entry++) {
			songs.onContextItemSelected(new RoboMenuItem(entry) {
				@Override
				public ContextMenu.ContextMenuInfo getMenuInfo() {
					// The context menu handler reads the row's position from the menu info, here
					// position 0, which a plain RoboMenuItem would not supply.
					return new AdapterView.AdapterContextMenuInfo(null, 0, 0);
				}
			});
			assertEquals(Uri.fromFile(song), RingtoneManager.getActualDefaultRingtoneUri(songs, types[entry]));
		}
	}

	@Test
	public void aboutAndHelpShowTheirContent() {
		HomePageActivity home = home();
		// Both screens are opened from the home menu and read as text.
		String about = Robo.texts(menu(home, "关于")), help = Robo.texts(menu(home, "帮助"));
		// The about text must show the version line and the about string resource together.
		assertTrue(about, about.contains("版本：1.0.0") && about.contains(home.getString(R.string.about_content)));
		assertTrue(help, help.contains("使用帮助") && help.contains(home.getString(R.string.help_content)));
	}
}
