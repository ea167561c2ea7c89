/*
 * Calls doRegister on a worker thread after queuing -7, so the register handler shows its progress
 * dialog.
 */
package unnamed;

import com.iflytek.music.RegisterActivity;

public class RegisterThread extends Thread
{
	final RegisterActivity activity;
	public RegisterHandler handler;

	public RegisterThread(RegisterActivity paramRegisterActivity)
	{
		this.activity = paramRegisterActivity;
		handler = new RegisterHandler(activity);
	}

	@Override
	public void run()
	{
		handler.sendEmptyMessage(-7);
		activity.doRegister();
	}
}
