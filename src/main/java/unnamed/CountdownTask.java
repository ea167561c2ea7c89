/*
 * Cancels the owner's timer, then calls the owner's listener's onFinish on the timer thread.
 */
package unnamed;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

	final CountdownTimer owner;

	
	CountdownTask(CountdownTimer owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		this.owner.timer.cancel();
		this.owner.listener.onFinish();
	}

}
