/*
 * Tests the splash start: the config download, server and network failures, and the self-update
 * offer. setUp begins from a fresh guest and sets the server's latestversion and
 * compatiblelowestversion to 1.0.0 and rootname to imc/. Each test changes one setting before
 * QuizSteps.splash reads it. Dialogs come from background work, so tests poll
 * ShadowAlertDialog.getLatestAlertDialog until it is showing. Tests that stop the server or cut
 * the network put them back before they end.
 */
package com.iflytek.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Process;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import support.AccountSteps;
import support.QuizSteps;
import support.Robo;
import support.StandIn;

/** A1 start and A2 self-update. */
@RunWith(RobolectricTestRunner.class)
public class QuizStartTest {

	@Before
	public void setUp() {
		QuizSteps.freshGuest();
		StandIn.server().setting("latestversion", "1.0.0");
		StandIn.server().setting("compatiblelowestversion", "1.0.0");
		StandIn.server().setting("rootname", "imc/");
	}

	@Test
	public void startDownloadsConfigAndOpensHomeWithGameSettings() {
		// the server names another base: the splash asks it once more there
		StandIn.server().setting("rootname", "imc2/");
		SplashActivity splash = QuizSteps.splash();
		// Following the splash to home allows 30 seconds for both config requests.
		HomePageActivity home = (HomePageActivity) Robo.follow(splash, 30000);
		assertTrue(((ProgressBar) splash.findViewById(R.id.splash_progress)).getProgress() > 0);
		// Both bases must have been asked: first imc/ from setUp, then imc2/ named in the reply.
		assertTrue(StandIn.server().requests().toString().contains("/imc/config.aspx"));
		assertTrue(StandIn.server().requests().toString().contains("/imc2/config.aspx"));
		// The home intent carries the game type and the game name string.
		assertEquals("QuessingSongName", home.getIntent().getStringExtra("gameType"));
		assertEquals(home.getString(0x7f0a0035), home.getIntent().getStringExtra("gameName"));
	}

	@Test
	public void withoutServerTheNetworkFailureDialogComes() {
		StandIn.stop();
		try {
			QuizSteps.splash();
			Robo.waitUntil("failure dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 20000);
			assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("网络"));
			AccountSteps.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
			// The failure dialog's positive button ends the process.
			assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		} finally {
			StandIn.start();
		}
	}

	@Test
	public void withoutNetworkRetryOrExitIsOffered() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The original NetworkInfo objects are kept so they can be restored, and each network type
		// is replaced with a DISCONNECTED one.
		NetworkInfo[] all = cm.getAllNetworkInfo();
		for (NetworkInfo info : all) {
			shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
		}
		SplashActivity splash = QuizSteps.splash();
		AlertDialog first = networkDialog();
		// Retrying while the network is still down must show a new dialog, a different object from
		// the first.
		AccountSteps.press(first, AlertDialog.BUTTON_POSITIVE);
		AlertDialog again = networkDialog();
		assertTrue(again != first);
		for (NetworkInfo info : all) {
			shadowOf(cm).setNetworkInfo(info.getType(), info);
		}
		// With the networks restored, retrying opens home.
		AccountSteps.press(again, AlertDialog.BUTTON_POSITIVE);
		assertTrue(Robo.follow(splash, 30000) instanceof HomePageActivity);
		// The first dialog is still held, and its negative button exits by killing the process.
		AccountSteps.press(first, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	private static AlertDialog networkDialog() {
		// Polls until the latest dialog is showing with the network-failure text, so other dialogs
		// are passed over, then returns that dialog.
		Robo.waitUntil("network dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("网络连接失败"), 20000);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newerServerVersionOffersUpgradeAndDownloadsIt() {
		new java.io.File("sdcard").mkdirs();
		StandIn.server().setting("latestversion", "1.2.0");
		SplashActivity splash = QuizSteps.splash();
		Robo.waitUntil("upgrade offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 20000);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(offer).getMessage().toString().contains("1.2.0"));
		// Accepting the offer records a started DownloadService; the test builds the service from
		// that intent itself, since Robolectric only records started services.
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent[] service = new Intent[1];
		Robo.waitUntil("download service", () -> (service[0] = shadowOf(splash).getNextStartedService()) != null, 20000);
		assertEquals(DownloadService.class.getName(), service[0].getComponent().getClassName());
		Robolectric.buildService(DownloadService.class, service[0]).create();
		Intent[] installer = new Intent[1];
		Robo.waitUntil("installer", () -> (installer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20000);
		// The installer intent carries the APK MIME type.
		assertEquals("application/vnd.android.package-archive", installer[0].getType());
		// the download's progress was shown in the notification
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification 0 must end at "100.00%".
		assertEquals("100.00%", String.valueOf(shadowOf(nm).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
		// The file requested must be the path of DownloadService.downloadUrl.
		assertTrue(StandIn.server().requests().toString().contains(Uri.parse(DownloadService.downloadUrl).getPath()));
	}

	@Test
	public void versionBelowLowestCompatibleMustUpgradeOrExit() {
		StandIn.server().setting("latestversion", "2.0.0");
		// The lowest compatible version, 1.10.0, has a two-digit middle part; the splash must
		// still demand the upgrade.
		StandIn.server().setting("compatiblelowestversion", "1.10.0");
		QuizSteps.splash();
		Robo.waitUntil("forced upgrade", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 20000);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("必须升级"));
	}
}
