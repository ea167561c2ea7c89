/*
 * Item whose code is read as an integer.
 */
package unnamed;

public class NumericItem extends MusicItem2 {
	public int getNumber() {
		// Throws NumberFormatException if code is null or not a decimal integer.
		return Integer.parseInt(code);
	}
}
