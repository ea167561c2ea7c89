/*
 * Immutable pair of a sentence's text and its score, set once in the constructor and only read
 * afterwards.
 */
package unnamed;

/**
 * One row of the result list: a sentence's text and its score.
 */
public class ScoreItem {

	private String text;
	private int score;

	public ScoreItem(String text, int score) {
		this.text = text;
		this.score = score;
	}

	public String getText() {
		return text;
	}

	public int getScore() {
		return score;
	}
}
