/*
 * Ring kinds; copyValues returns a cloned array of all constants.
 */
package unnamed;

public enum RingType {
	Colorring, Ringing, Listen, Song;
	public static RingType[] copyValues(){
		return (RingType[])RingType.values().clone();
	}
}
