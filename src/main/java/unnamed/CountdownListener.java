/*
 * Single-method callback; implementers put their end-of-countdown work in onFinish.
 */
package unnamed;

/**
 * Told when a CountdownTimer runs out.
 */
public interface CountdownListener {
    void onFinish();
}
