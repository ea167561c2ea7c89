/*
 * Playback order choices; copyValues returns a clone of the values array.
 */
package unnamed;

public enum PlayMode {
	SINGLE,
	CYCLE,
	RANDOM;

	public static PlayMode[] copyValues(){
		return (PlayMode[])values().clone();
	}
}
