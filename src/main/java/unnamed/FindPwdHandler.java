/*
 * Updates the password-recovery screen from results posted as messages. Code 257 dismisses the
 * progress dialog and shows the captcha image, and 258 shows the outcome of the recovery request;
 * other codes are ignored.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.iflytek.music.FindPwdActivity;

public class FindPwdHandler extends Handler {
	final FindPwdActivity activity;
	public FindPwdHandler(FindPwdActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 257:
			FindPwdActivity.getProgressDialog(activity).dismiss();
			activity.setCaptchaImage(FindPwdActivity.getCheckNumResult(activity).flag);
			break;
		case 258:
			// The null test must come first, because the next branch reads account. Null shows a
			// network-error dialog. An account of failure shows the cancel dialog and a new
			// captcha from newPassword. Anything else shows the success dialog with a
			// LoginRedirectListener button.
			if(FindPwdActivity.getFindpwdInfo(activity) == null){
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage("非常抱歉，网络异常");
				builder.setPositiveButton("确定", new FindPwdFinishListener(this));
				builder.create().show();
			}
			else if(FindPwdActivity.getFindpwdInfo(activity).account.equals("failure")){
				activity.showCancelDialog();
				activity.setCaptchaImage(FindPwdActivity.getFindpwdInfo(activity).newPassword);
			}else{
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		        builder.setMessage("密码找回成功，稍后将以短信的方式发送给您！");
		        builder.setPositiveButton("确定", new LoginRedirectListener(this));
		        builder.create().show();
			}
			break;
		}
	}

}
