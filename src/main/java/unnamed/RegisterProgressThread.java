/*
 * Calls the register screen's requestSmsCode on a worker thread after queuing -13, which shows the
 * register handler's progress dialog.
 */
package unnamed;

import com.iflytek.music.RegisterActivity;

public class RegisterProgressThread extends Thread {
	final RegisterActivity activity;
	public RegisterHandler handler;

	public RegisterProgressThread(RegisterActivity paramRegisterActivity) {
		this.activity = paramRegisterActivity;
		handler = new RegisterHandler(activity);
	}

	@Override
	public void run() {
		handler.sendEmptyMessage(-13);
		activity.requestSmsCode();
	}
}
