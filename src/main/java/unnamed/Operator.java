/*
 * Carrier codes that SoMusicApp picks from the detected carrier; getValues returns a copy of
 * values().
 */
package unnamed;

public enum Operator {
	PT, YD, LT;
	public static Operator[] getValues() {
		return Operator.values().clone();
	}
}
