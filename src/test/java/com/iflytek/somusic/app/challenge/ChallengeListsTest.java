package com.iflytek.somusic.app.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.music.HelpActivity;
import com.iflytek.music.ImChallengeTopActivity;
import com.iflytek.somusic.R;
import com.iflytek.somusic.app.download.DownloadItem;
import com.iflytek.somusic.app.download.DownloadMgrActivity;
import com.iflytek.somusic.app.download.DownloadMgrService;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Robo;
import support.StandIn;
import unnamed.DownloadHelper;
import unnamed.SongMeta;

/** C3: the song lists page on scroll, offer their actions on a long press and their menu; a local song is deleted. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeListsTest {

	@Before
	public void setUp() {
		ChallengeSteps.freshDevice();
	}

	@Test
	public void onlineListsPageAndOfferActionsAndMenu() throws Exception {
		ChallengeMainActivity main = ChallengeSteps.categories();
		Activity hot = ChallengeSteps.openList(main, "1101");
		ChallengeSteps.list(hot);
		// The page comes on the request's thread; the list takes it in on the UI thread alone.
		Robo.waitOffMainLooper(() -> StandIn.server().requests().stream().anyMatch(r -> r.contains("start=10")), 10000);
		assertEquals(10, ChallengeTemplateListActivity.challengeList.size());
		Robo.service(DownloadMgrService.class);
		Robo.waitUntil("the second page", () -> ChallengeTemplateListActivity.challengeList.size() == 12, 10000);
		hot.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
		Activity menu = Robo.follow(hot, 5000);
		ChallengeSteps.tap(menu.findViewById(R.id.challengweTemplateMenu_downloadButton));
		assertTrue(Robo.follow(menu, 5000) instanceof DownloadMgrActivity);
		hot.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
		menu = Robo.follow(hot, 5000);
		ChallengeSteps.tap(menu.findViewById(R.id.challengweTemplateMenu_helpButton));
		assertTrue(Robo.follow(menu, 5000) instanceof HelpActivity);

		// The latest list's first row is its header: the row under it is the first song, and its
		// next page starts at the 11th song, also after a rotation.
		Activity latest = Robolectric.buildActivity(LatestTranslateSingActivity.class, ChallengeSteps.openList(main, "1102").getIntent())
				.setup().recreate().get();
		ListView rows = ChallengeSteps.list(latest);
		Robo.waitUntil("the latest list's second page", () -> ChallengeTemplateListActivity.challengeList.size() == 12, 10000);
		rows.showContextMenuForChild(rows.getChildAt(1));
		((AlertDialog) Robo.dialog()).getListView().performItemClick(null, 2, 2);
		Activity lyrics = Robo.follow(latest, 20000);
		SongMeta first = (SongMeta) ChallengeTemplateListActivity.challengeList.get(0);
		assertEquals(first.getArtist(), ((TextView) lyrics.findViewById(R.id.lyricSong)).getText().toString());
	}

	@Test
	public void aLocalSongIsDeletedWithItsScoreFile() throws Exception {
		for (String song : new String[] { "晨风(林小舟)", "山歌(阿妹)" }) {
			new FileOutputStream("/sdcard/SoMusicDownload/Audio/" + song + ".mp3").close();
			new FileOutputStream("/sdcard/SoMusicDownload/Lyrics/" + song + ".sc").close();
		}
		// A file not named as song(singer) is left out of the list.
		new FileOutputStream("/sdcard/SoMusicDownload/Audio/伴奏.mp3").close();
		// The download list the app keeps beside the files (sdcard/ is the card, as on a device).
		new File("sdcard/SoMusicDownload").mkdirs();
		try (FileOutputStream out = new FileOutputStream("sdcard/SoMusicDownload/download.xml")) {
			out.write(("<items><item url=\"u\" title=\"晨风(林小舟)-伴音\" id=\"101\"/>"
					+ "<item url=\"u\" title=\"山歌(阿妹)-伴音\" id=\"102\"/></items>").getBytes("UTF-8"));
		}
		// And the accompaniment downloads that brought them, titled as the download manager titles them.
		DownloadHelper.saveTasks(RuntimeEnvironment.getApplication(), Arrays.asList(
				new DownloadItem("u", "晨风(林小舟)", "/sdcard/SoMusicDownload/Audio/晨风(林小舟).mp3", 3, "101", 0, 5),
				new DownloadItem("u", "山歌(阿妹)", "/sdcard/SoMusicDownload/Audio/山歌(阿妹).mp3", 3, "102", 0, 5)));
		// The download service is running and keeps its own list of them.
		DownloadMgrService downloads = Robo.service(DownloadMgrService.class);
		Activity local = ChallengeSteps.openList(ChallengeSteps.categories(), "1104");
		ListView rows = ChallengeSteps.list(local);
		assertTrue(Robo.texts(rows).contains("晨风"));
		SongMeta gone = (SongMeta) ChallengeTemplateListItoActivity.challengeItems.get(0);
		File mp3 = new File("/sdcard/SoMusicDownload/Audio/" + gone.getArtist() + "(" + gone.getAlbum() + ").mp3");
		File sc = new File("/sdcard/SoMusicDownload/Lyrics/" + gone.getArtist() + "(" + gone.getAlbum() + ").sc");
		rows.showContextMenuForChild(rows.getChildAt(0));
		Activity top = Robo.follow(local, 5000);
		assertTrue(top instanceof ImChallengeTopActivity);
		top.findViewById(R.id.btn_middle).performClick();
		((AlertDialog) Robo.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Robo.waitUntil("the files deleted", () -> !mp3.exists(), 3000);
		assertFalse(sc.exists());
		// The other song stays listed; the deleted one does not come back.
		assertFalse(local.isFinishing());
		String left = Robo.texts(ChallengeSteps.list(local));
		assertEquals(1, rows.getAdapter().getCount());
		assertFalse(left, left.contains(gone.getArtist()));
		// Its download records go too: the list beside the files and the download manager's tasks.
		String records = new String(Files.readAllBytes(Paths.get("sdcard/SoMusicDownload/download.xml")), "UTF-8");
		assertFalse(records, records.contains(gone.getArtist()));
		String tasks = local.getSharedPreferences("com.iflytek.somusic", 0).getString("downloadTask", "");
		assertFalse(tasks, tasks.contains(gone.getArtist()));
		assertEquals(1, downloads.getTasks().size());
		assertFalse(((DownloadItem) downloads.getTasks().get(0)).title.contains(gone.getArtist()));
	}
}
