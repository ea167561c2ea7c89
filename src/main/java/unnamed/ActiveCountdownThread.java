/*
 * Worker thread that drives a static counter on MusicPlayer down toward zero; it holds no counting
 * state of its own.
 */
package unnamed;

class ActiveCountdownThread extends Thread {
	final MusicPlayer countdown;

	ActiveCountdownThread(MusicPlayer c) {
		super();
		countdown = c;
	}

	public void run() {
            // Counts the shared activeCount down once per second and ends when it reaches zero or
            // less.
            while(true) {
                    int remaining;
                    try {
                            Thread.sleep(1000L);
                            // The value is read straight after the decrement, so the check below
                            // sees this tick's value: from 3, the thread ends after about three
                            // seconds.
                            MusicPlayer.activeCount--;
                            remaining = MusicPlayer.activeCount;
                    } catch(InterruptedException e) {
                            e.printStackTrace();
                            // An interrupt skips that tick's decrement, and the loop keeps going.
                            continue;
                    }
                    // Raising activeCount elsewhere while this runs makes the loop go on for
                    // longer.
                    if(remaining <= 0) {
                            return;
                    }
            }
    }
}
