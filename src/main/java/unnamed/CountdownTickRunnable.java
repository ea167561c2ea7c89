/*
 * Turns off the activity's buttons; CountdownRunnable posts one of these to the UI thread every
 * 100 ms while activeCount stays positive.
 */
package unnamed;

/**
 * 禁用按钮
 */
class CountdownTickRunnable implements Runnable {
	final CountdownRunnable owner;
	
	CountdownTickRunnable(CountdownRunnable owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.activity.setButtonsEnabled(false);
	}
}
