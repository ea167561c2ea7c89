/*
 * Checks the points column that the hub's home_mark button opens: the rank_wall ranking, the
 * own-points panel mark_content, and the guest offer to log in or register. Every test first waits
 * for the ranking adapter to hold rows, because the rows arrive from the StandIn server after the
 * screen opens. Touching mark_button_unsubscribe hides the ranking and shows either the user's own
 * points or, for a guest, the register offer. The unsubscribe itself runs from the options menu
 * and ends on the guest page.
 */
package com.iflytek.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.iflytek.entity.AppState;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import support.AccountSteps;
import support.Robo;
import support.StandIn;

/** A11 points column: ranking, own points and level, unsubscribe. */
@RunWith(RobolectricTestRunner.class)
public class MarkColumnFlowTest {

	@Test
	public void registeredUserSeesRankingAndOwnPointsAndUnsubscribes() {
		HomePageActivity home = AccountSteps.home();
		AccountSteps.registerPaid(home, "13900000031");
		home.findViewById(R.id.home_mark).performClick();
		Activity column = Robo.follow(home, 5000);
		assertTrue(column instanceof MarkColumnActivity);
		ListView ranking = (ListView) column.findViewById(R.id.rank_wall);
		// The wait ends once the adapter exists and holds more than one row, which means the
		// ranking reply has arrived.
		Robo.waitUntil("ranking", () -> ranking.getAdapter() != null && ranking.getAdapter().getCount() > 1, 15000);
		assertTrue(Robo.texts(ranking).contains("13800000004"));
		// Until the button is touched, the own-points panel stays invisible.
		assertEquals(View.INVISIBLE, column.findViewById(R.id.mark_content).getVisibility());

		AccountSteps.touch(column.findViewById(R.id.mark_button_unsubscribe));
		Robo.waitUntil("own points", () -> column.findViewById(R.id.mark_content).getVisibility() == View.VISIBLE, 15000);
		assertEquals(View.INVISIBLE, ranking.getVisibility());
		assertEquals("13900000031", Robo.texts(column.findViewById(R.id.mark_user_name)));
		// A user who has just registered shows 0 points, and the rank text must not be empty.
		assertEquals("0", Robo.texts(column.findViewById(R.id.mark_points)));
		assertTrue(Robo.texts(column.findViewById(R.id.mark_rank)).length() > 0);

		// The menu item is clicked by id Menu.NONE, and the positive button of the dialog it opens
		// confirms the unsubscribe.
		shadowOf(column).clickMenuItem(Menu.NONE);
		AccountSteps.press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		// Success appears as login_mark visible with own points hidden, followed by the logged-out
		// flag and an unsubscribe.aspx request for the number.
		Robo.waitUntil("guest page", () -> column.findViewById(R.id.login_mark).getVisibility() == View.VISIBLE
				&& column.findViewById(R.id.mark_content).getVisibility() == View.INVISIBLE, 15000);
		assertFalse(AppState.active);
		assertTrue(StandIn.server().requests().toString().contains("unsubscribe.aspx?caller=13900000031"));
	}

	@Test
	public void rankingReadsInOrderOfThePointsItShows() {
		HomePageActivity home = AccountSteps.home();
		home.findViewById(R.id.home_mark).performClick();
		ListView ranking = (ListView) Robo.follow(home, 5000).findViewById(R.id.rank_wall);
		// More than two rows are required so the loop below compares at least one pair.
		Robo.waitUntil("ranking", () -> ranking.getAdapter() != null && ranking.getAdapter().getCount() > 2, 15000);
		// Row 0 is left out of the comparison; with four rows, the pairs checked are 1-2 and 2-3.
		for (int i = 2; i < ranking.getAdapter().getCount(); i++) {
			// Each row is a map whose pointrank_points value is parsed as an int, so equal points
			// pass and a larger value lower down fails with both numbers in the message.
			int above = Integer.parseInt(String.valueOf(((Map<?, ?>) ranking.getAdapter().getItem(i - 1)).get("pointrank_points")));
			int below = Integer.parseInt(String.valueOf(((Map<?, ?>) ranking.getAdapter().getItem(i)).get("pointrank_points")));
			assertTrue(above + " above " + below, above >= below);
		}
	}

	@Test
	public void guestIsOfferedLoginAndRegisterInsteadOfOwnPoints() {
		HomePageActivity home = AccountSteps.home();
		home.findViewById(R.id.home_mark).performClick();
		Activity column = Robo.follow(home, 5000);
		ListView ranking = (ListView) column.findViewById(R.id.rank_wall);
		Robo.waitUntil("ranking", () -> ranking.getAdapter() != null && ranking.getAdapter().getCount() > 1, 15000);
		// For a guest, the same button shows register_mark instead of own points, and that offer
		// opens RegisterActivity.
		AccountSteps.touch(column.findViewById(R.id.mark_button_unsubscribe));
		assertEquals(View.VISIBLE, column.findViewById(R.id.register_mark).getVisibility());
		assertEquals(View.INVISIBLE, ranking.getVisibility());
		AccountSteps.touch(column.findViewById(R.id.register_mark));
		assertTrue(Robo.follow(column, 5000) instanceof RegisterActivity);
	}
}
