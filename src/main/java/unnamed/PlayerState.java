/*
 * Player lifecycle states; copyValues returns a clone of the values array.
 */
package unnamed;

public enum PlayerState {
	READY,
	OPENING,
	PLAYING,
	PAUSED;

	public static PlayerState[] copyValues(){
		return (PlayerState[])values().clone();
	}
}
