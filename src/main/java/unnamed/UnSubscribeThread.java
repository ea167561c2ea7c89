/*
 * Unsubscribes the current user on a worker thread and reports each outcome through a
 * MarkColumnMessageHandler. checkUnsubscribe asks for a refresh, checks the request URL, then
 * fetches and parses the reply. On success it clears login info before switching to the guest
 * state and showing a toast; any other outcome ends in an alert or an error dialog.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.iflytek.entity.AppState;
import com.iflytek.entity.UnSubscribeModel;
import com.iflytek.music.MarkColumnActivity;

/**
 * 退订线程类
 */
public final class UnSubscribeThread extends Thread {
	final MarkColumnActivity activity;
	private MarkColumnMessageHandler subscribeHelper;
	private UnSubscribeModel unsubscribeModel;

	private UnSubscribeThread(MarkColumnActivity activity) {
		this.activity = activity;
		this.subscribeHelper = new MarkColumnMessageHandler(activity, activity);
	}

	public UnSubscribeThread(MarkColumnActivity activity, MarkColumnStateFirst marker) {
		this(activity);
	}

	private String buildRequestUrl() {
		String requestUrl =ServiceUrls.unsubscribeUrl(); 
		SharedPreferences settings = activity.getSharedPreferences("MusicIMC",Context.MODE_PRIVATE);
		if(AppState.active)
			requestUrl +=settings.getString( "registPhoneNo", "");
		else
			requestUrl="";
		Log.e("获取请求地址", requestUrl);
		return requestUrl;
	}
	public void checkUnsubscribe() {
		// 开始准备获取退订最新的xml
		subscribeHelper.requestRefresh();

		if (buildRequestUrl() != null && !buildRequestUrl().toLowerCase().startsWith("http://"))
			// 退订地址判断，如果不对出提示框
			subscribeHelper.requestAlert();
		else {
			String rawXml = HttpFetcher.fetchText(buildRequestUrl());
			if (rawXml.equals(""))
				// 如果xml文件获取不到弹出错误提示框
			{
				DebugLog.log("退订信息：下载xml有问题");
				subscribeHelper.requestAlert();
			} else
			// 退订信息解析
			{
				unsubscribeModel = XmlParser.parseUnSubscribe(rawXml);
				if (unsubscribeModel == null)
					// 如果xml解析出来为空则弹出错误提示框
					subscribeHelper.requestAlert();
				else
				// 分析提示信息
				if (unsubscribeModel.isSuccess()) {
					activity.clearLoginInfo();
					subscribeHelper.requestSwitch( MarkColumnActivity.getGuestState(activity));
					subscribeHelper.requestToast();
				} else {
					// 如果返回信息提示失败则弹出错误提示框
					subscribeHelper.requestError(unsubscribeModel.message);
				}
			}
		}
	}

	@Override
	public void run() {
		checkUnsubscribe();
	}
}
