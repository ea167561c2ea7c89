/*
 * Four charge states, with a helper that returns a modifiable copy of them.
 */
package unnamed;

public enum ChargeState {
    UNKNOWN,
    PLUGGED,
    UNPLUGGED,
    UNMATCH;

    public static ChargeState[] copyValues() {
        return (ChargeState[])values().clone();
    }
}
