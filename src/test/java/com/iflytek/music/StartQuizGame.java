/*
 * Starts the quiz game by its activity class name through Tour.run, with a 20000 limit, as a
 * Maven-run test.
 */
package com.iflytek.music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Tour;

/** README start command of the quiz game: mvn -q test -Dtest=StartQuizGame */
@RunWith(RobolectricTestRunner.class)
public class StartQuizGame {
	@Test
	public void start() throws Exception {
		Tour.run("com.iflytek.music.game.song.MusicIMC_SongActivity", 20000);
	}
}
