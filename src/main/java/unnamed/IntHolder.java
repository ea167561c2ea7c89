/*
 * Mutable wrapper around one int, used to pass a raw resource id to MusicPlayer.playResource.
 */
package unnamed;

public class IntHolder {
	public int val;

	public IntHolder(int val) {
		this.val = val;
	}

	public int getValue() {
		return val;
	}
}
