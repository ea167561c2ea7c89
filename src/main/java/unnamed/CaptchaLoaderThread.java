/*
 * Fetches captcha data for the logout screen on a worker thread and reports back through a handler
 * it installs on the activity. Construct it on a thread with a looper, since the constructor
 * creates that handler there and has it show a progress dialog before run() starts.
 */
package unnamed;

import com.iflytek.entity.ImageCode;
import com.iflytek.music.OrderMusicLoginOutActivity;

/**
 * 验证码获取线程类
 */
public class CaptchaLoaderThread extends Thread {
	final OrderMusicLoginOutActivity activity;
	ImageCode imageCode = null;

	public CaptchaLoaderThread(OrderMusicLoginOutActivity activity) {
		this.activity = activity;
		// 设置验证码的消息传递对象
		OrderMusicLoginOutActivity.setOrderHandler(activity, new OrderMusicLogoutHandler(
				activity));
		// 展示等待验证码获取的过程
		OrderMusicLoginOutActivity.getOrderHandler(activity).sendEmptyMessage(0);
	}

	@Override
	public void run() {
		String s = HttpFetcher.fetchText(OrderMusicLoginOutActivity.getDeviceId(activity));
		// 解析返回结果
		imageCode = XmlParser.parseImageCode(s);
		if (imageCode == null) {
			// 关闭进度条
			if (OrderMusicLoginOutActivity.getProgressDialog(activity) != null
					&& OrderMusicLoginOutActivity.getProgressDialog(activity).isShowing()) {
				OrderMusicLoginOutActivity.getProgressDialog(activity).dismiss();
			}
			// 设置错误提示信息
			OrderMusicLoginOutActivity.setResultMessage(activity,
					activity.getString(2131361859));
			OrderMusicLoginOutActivity.getOrderHandler(activity).sendEmptyMessage(3);
		} else {
			// On a non-success code, this URL field is the text that message 3 then shows in its
			// dialog.
			OrderMusicLoginOutActivity.setResultMessage(activity, imageCode.imageUrl);
			OrderMusicLoginOutActivity.setUserString(activity, imageCode.key);
			if (imageCode.code.equals("success")) {
				// The timestamp value is what message 1 later Base64-decodes into the captcha
				// bitmap, so it must be stored before that message is sent.
				OrderMusicLoginOutActivity.setAccountNo(activity, imageCode.timestamp);
				// 显示验证码页面
				OrderMusicLoginOutActivity.getOrderHandler(activity).sendEmptyMessage(1);
			} else {
				// 显示提示信息
				OrderMusicLoginOutActivity.getOrderHandler(activity).sendEmptyMessage(3);
			}
		}
	}
}
