/*
 * Single callback whose argument is the index of the sentence whose end was passed.
 */
package unnamed;

/**
 * Told by SingScoreControl when the drawn time passes the end of a sentence.
 */
public interface EngineEventListener {

	public void onMarkerReached(int sentenceIndex);
}
