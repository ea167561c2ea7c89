/*
 * Runnable that calls uncheckAllChoices on the activity it reaches through the given configure
 * thread's activity field.
 */
package unnamed;

import com.iflytek.music.GetMusicQuestionActivity.ConfigureThread;

public class ConfigureRunnable implements Runnable {
	final ConfigureThread thread;
	
	public ConfigureRunnable(ConfigureThread thread) {
		this.thread = thread;
	}
	
	@Override
	public void run() {
		thread.activity.uncheckAllChoices();
	}
}
