/*
 * Checks the two conversions that singing relies on, under Robolectric for the Android classes
 * involved. XmlScoreParser turns a score document into a PagedResult of AiSingInputToken whose
 * type is a character code, and the first test spells those codes out as a string. The second test
 * passes DetailedResultActivity.buildResultList a hand-made list of ProgressState records in place
 * of engine results and checks the rows it returns.
 */
package com.iflytek.somusic.app.challenge;

import static org.junit.Assert.assertEquals;

import com.iflytek.singscore.engine.AiSingInputToken;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PagedResult;
import unnamed.ProgressState;
import unnamed.ScoreItem;
import unnamed.XmlScoreParser;

/** The rules the singing rests on: the score file read into sentences, and the engine's results read back into rows. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRulesTest {

	@Test
	public void scoreFileBecomesWordsClosedBySentenceEndsAndTheEnd() throws Exception {
		String xml = "<score><type>1</type>"
				+ "<sentence><note><tone begin=\"6.0\" end=\"6.4\" pitch=\"60\"/><word>a</word></note>"
				+ "<note><tone begin=\"6.5\" end=\"6.9\" pitch=\"64\"/><word>b</word></note></sentence>"
				+ "<sentence><note><tone begin=\"8.0\" end=\"8.4\" pitch=\"57\"/><word>c</word></note></sentence></score>";
		PagedResult page = new XmlScoreParser(new ByteArrayInputStream(xml.getBytes("UTF-8"))).parseSingTokens();
		StringBuilder types = new StringBuilder();
		for (Object o : page.getItems()) {
			types.append((char) ((AiSingInputToken) o).type);
		}
		// Each note yields a T, each sentence close an S and the end of the score an A: two notes
		// and S, one note and S, then A.
		assertEquals("TTSTSA", types.toString());
		assertEquals(1000, page.pageCount); // playback starts 5 s before the first note
		AiSingInputToken second = (AiSingInputToken) page.getItems().get(1);
		// Times are in ms from the start of play: the note at 6.5 s, with play beginning at 1.0 s
		// (pageCount 1000), begins at 5500.
		assertEquals(5500, second.beginTime);
		assertEquals(5900, ((AiSingInputToken) page.getItems().get(2)).endTime); // a sentence ends with its last word
		// The expected 64 and 57 are the highest and lowest of the note pitches 60, 64 and 57.
		assertEquals(64, page.getPageSize());
		assertEquals(57, page.pageIndex);
	}

	/**
	 * Reuses ProgressState's setters: position holds the token type, duration the score and the
	 * error message the word.
	 */
	private static ProgressState state(int type, int score, String word) {
		ProgressState s = new ProgressState();
		s.setPosition(type);
		s.setDuration(score);
		s.setErrorMessage(word);
		return s;
	}

	@Test
	public void resultRowsJoinEachSentencesWordsAndDropUnclosedText() {
		List<ProgressState> engine = new ArrayList<ProgressState>();
		engine.add(state(84, 90, "清晨"));
		engine.add(state(84, 80, "的风"));
		engine.add(state(83, 85, ""));
		engine.add(state(84, 10, "带走"));
		engine.add(state(83, 40, ""));
		engine.add(state(84, -1, "未唱"));
		engine.add(state(65, 62, ""));
		DetailedResultActivity result = org.robolectric.Robolectric.buildActivity(DetailedResultActivity.class).get();
		// Type 84 words gather until a type 83 state closes the sentence with its score; the last
		// word and the final 65 state close nothing, so there is no third row.
		List rows = result.buildResultList(engine);
		assertEquals(2, rows.size());
		assertEquals("清晨的风", ((ScoreItem) rows.get(0)).getText());
		// A row takes the closing state's score, 85 here, not the words' own 90 and 80.
		assertEquals(85, ((ScoreItem) rows.get(0)).getScore());
		assertEquals(40, ((ScoreItem) rows.get(1)).getScore());
	}
}
