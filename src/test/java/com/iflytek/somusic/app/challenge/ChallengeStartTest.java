/*
 * Walks a hot song from a missing accompaniment to the singing screen. With no file on the card,
 * tapping the song offers a download, which the download manager service saves into the card's
 * Audio folder. Once the file exists, the same tap opens the headset check. The check's start
 * button waits for a plugged headset, reported through a sticky ACTION_HEADSET_PLUG broadcast.
 * Ticking its box makes later taps go straight to singing, even unplugged.
 */
package com.iflytek.somusic.app.challenge;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.CheckBox;
import android.widget.ListView;

import com.iflytek.somusic.R;
import com.iflytek.somusic.app.download.DownloadMgrActivity;
import com.iflytek.somusic.app.download.DownloadMgrService;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Robo;
import unnamed.SongMeta;

/**
 * C4: a song without accompaniment offers its download, which the download manager completes;
 * then the headset screen: start goes on with a headset plugged in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeStartTest {

	@Before
	public void setUp() {
		ChallengeSteps.freshDevice();
	}

	@Test
	public void accompanimentIsDownloadedThenHeadsetCheckLeadsOn() {
		Robo.service(DownloadMgrService.class);
		Robo.service(EvaluatingService.class);
		Activity hot = ChallengeSteps.openList(ChallengeSteps.categories(), "1101");
		SongMeta song = (SongMeta) ChallengeTemplateListActivity.challengeList.get(0);
		ListView list = ChallengeSteps.list(hot);
		list.performItemClick(list.getChildAt(0), 0, 0);
		AlertDialog offer = (AlertDialog) Robo.dialog();
		assertTrue(offer.isShowing());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity downloads = Robo.follow(hot, 20000);
		assertTrue(downloads instanceof DownloadMgrActivity);
		// The file name is built from the song's artist and album, the same pattern
		// ChallengeSteps.accompaniment writes.
		File mp3 = new File("/sdcard/SoMusicDownload/Audio/" + song.getArtist() + "(" + song.getAlbum() + ").mp3");
		Robo.waitUntil("the accompaniment download", mp3::exists, 30000);

		// With the file now on the card, the same row opens the headset check instead of the
		// offer.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity check = Robo.follow(hot, 5000);
		assertTrue(check instanceof CheckHeadActivity);
		((CheckBox) check.findViewById(R.id.check_headset)).setChecked(true); // don't ask again
		ChallengeSteps.tap(check.findViewById(R.id.start_button));
		// Without a headset, start leaves the check screen open.
		assertTrue(!check.isFinishing());
		// Sticky, so a receiver registered after the broadcast still gets the plug state; state 1
		// means plugged.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(
				new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1));
		Robo.waitUntil("the headset state", () -> com.iflytek.somusic.utility.HeadsetPlugReceiver.getState()
				== unnamed.ChargeState.PLUGGED, 3000);
		ChallengeSteps.tap(check.findViewById(R.id.start_button));
		assertTrue(Robo.follow(check, 5000) instanceof EvaluatingActivity);
		// Unplugged again, the next start no longer asks.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(
				new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 0));
		// State 0 means unplugged; the receiver is polled until it has seen the change.
		Robo.waitUntil("the headset state", () -> com.iflytek.somusic.utility.HeadsetPlugReceiver.getState()
				== unnamed.ChargeState.UNPLUGGED, 3000);
		// Because the box was ticked, the row now goes straight to the singing screen although the
		// headset is out.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(Robo.follow(hot, 5000) instanceof EvaluatingActivity);
	}
}
