package com.iflytek.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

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
	}

	@Test
	public void startDownloadsConfigAndOpensHomeWithGameSettings() {
		HomePageActivity home = QuizSteps.home();
		assertTrue(StandIn.server().requests().toString().contains("config"));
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
		} finally {
			StandIn.start();
		}
	}

	@Test
	public void newerServerVersionOffersUpgradeAndDownloadsIt() {
		StandIn.server().setting("latestversion", "1.2.0");
		SplashActivity splash = QuizSteps.splash();
		Robo.waitUntil("upgrade offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 20000);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(offer).getMessage().toString().contains("1.2.0"));
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent[] service = new Intent[1];
		Robo.waitUntil("download service", () -> (service[0] = shadowOf(splash).getNextStartedService()) != null, 20000);
		assertEquals(DownloadService.class.getName(), service[0].getComponent().getClassName());
		Robolectric.buildService(DownloadService.class, service[0]).create();
		Intent[] installer = new Intent[1];
		Robo.waitUntil("installer", () -> (installer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 20000);
		assertEquals("application/vnd.android.package-archive", installer[0].getType());
		assertTrue(StandIn.server().requests().toString().contains(Uri.parse(DownloadService.downloadUrl).getPath()));
	}

	@Test
	public void versionBelowLowestCompatibleMustUpgradeOrExit() {
		StandIn.server().setting("latestversion", "2.0.0");
		StandIn.server().setting("compatiblelowestversion", "1.10.0");
		QuizSteps.splash();
		Robo.waitUntil("forced upgrade", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 20000);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("必须升级"));
	}
}
