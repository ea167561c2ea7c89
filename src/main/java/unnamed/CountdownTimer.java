/*
 * A one-shot timer: start schedules a CountdownTask on a new daemon Timer. Set the listener before
 * it fires, and call start before cancel.
 */
package unnamed;

import java.util.Timer;

public class CountdownTimer {
	Timer timer;
	CountdownListener listener;
	private int delayMillis;
	
	
	public void cancel() {
		timer.cancel();
		
	}


	public void start(int delayMillis) {
		this.delayMillis = delayMillis;
		timer = new Timer(true);
		timer.schedule(new CountdownTask(this), this.delayMillis);
	}


	

	public void setListener(CountdownListener listener) {
		this.listener = listener;
	}

}
