/*
 * Checks that the challenge categories are listed and that a category opens its song list. Each
 * step goes through ChallengeSteps on a device state that is reset before every test.
 */
package com.iflytek.somusic.app.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Robo;

/** C1: the home grid's challenge item lists the challenge categories; a category opens its songs. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeCategoriesTest {

	@Before
	public void setUp() {
		ChallengeSteps.freshDevice();
	}

	@Test
	public void gridItemListsCategoriesAndHotSongs() {
		ChallengeMainActivity main = ChallengeSteps.categories();
		// Group 0 of the expandable category list must hold exactly four children, so adding or
		// removing a category there breaks this count.
		assertEquals(4, main.getExpandableListAdapter().getChildrenCount(0));
		// Category id "1101" must open PopSelectingActivity, the hot-song list.
		Activity hot = ChallengeSteps.openList(main, "1101");
		assertTrue(hot instanceof PopSelectingActivity);
		ListView list = ChallengeSteps.list(hot);
		// The rows are joined into one string and passed as the assertion message, so a failure
		// shows every row that did load.
		String rows = Robo.texts(list);
		assertTrue(rows, rows.contains("晨风"));
	}
}
