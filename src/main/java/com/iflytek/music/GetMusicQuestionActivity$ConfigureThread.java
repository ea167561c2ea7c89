package com.iflytek.music;

import android.os.Message;

import com.iflytek.entity.OrderMusicInfo;

import unnamed.ConfigureRunnable;
import unnamed.MusicPlayer;
import unnamed.NetworkUtils;

/**
 * fetches the question and starts the media download off the UI thread, reporting status through
 * MyHandler and UpdateDownloadProgress
 */
public class GetMusicQuestionActivity$ConfigureThread extends Thread
{

	public final GetMusicQuestionActivity activity;
	public GetMusicQuestionActivity$MyHandler handler;
	Message message;
	GetMusicQuestionActivity$UpdateDownloadProgress progressHandler;

	/**
	 * -1 opens the progress dialog; no network or airplane mode posts -6 instead
	 */
	public void run()
	{
		if (!NetworkUtils.isAirplaneModeOn(activity) && NetworkUtils.isNetworkConnected(activity)) {
			handler.sendEmptyMessage(-1);
			GetMusicQuestionActivity.activityAlive = true;
			activity.runOnUiThread(new ConfigureRunnable(this));
			if (activity.requestQuestion()) {
				// a new requester is made for every question before its download starts
				activity.resetQuestionHolder();
				// the network is checked again after the fetch; if it is lost, arg1 -6 goes to
				// progressHandler rather than to handler
				if (NetworkUtils.isNetworkConnected(activity)) {
					if (activity.questionResult != null && activity.questionResult.question != null
							&& activity.questionResult.question.musicUrl != null) {
						// the save timer starts before the download so that it covers it
						activity.startProgressTimer();
						GetMusicQuestionActivity.questionHolder.requestQuestion(activity.getMusicFilePath(
								activity.questionResult.question.musicUrl), handler);
						if (activity.questionResult != null && activity.questionResult.question != null
								&& activity.questionResult.question.musicUrl != null)
							activity.musicPath = activity.questionResult.question.musicUrl;
						activity.orderInfo = new OrderMusicInfo();
						if (activity.questionResult != null && activity.questionResult.question != null
								&& activity.questionResult.question.resourceNo != null)
							activity.orderInfo.resourceNo = activity.questionResult.question.resourceNo;
						if (activity.questionResult != null && activity.questionResult.question != null
								&& activity.questionResult.question.songName != null)
							activity.orderInfo.songName = activity.questionResult.question.songName;
						if (activity.questionResult != null && activity.questionResult.question != null
								&& activity.questionResult.question.singerName != null)
							activity.orderInfo.singerName = activity.questionResult.question.singerName;
						if (activity.questionResult != null && activity.questionResult.question != null
								&& activity.questionResult.question.expireDate != null)
							activity.orderInfo.expireDate = activity.questionResult.question.expireDate;
						// price is turned into text whatever its type
						if (activity.questionResult != null && activity.questionResult.question != null)
							activity.orderInfo.price = (new StringBuilder()).append(activity.questionResult.question.price).toString();
						if (activity.questionResult != null && activity.questionResult.question != null
								&& activity.questionResult.question.resourceUrl != null)
							GetMusicQuestionActivity.resourceUrl = activity.questionResult.question.resourceUrl;
					} else {
						handler.sendEmptyMessage(-5);
					}
				} else {
					message = new Message();
					message.arg1 = -6;
					progressHandler.sendMessage(message);
				}
			}
		} else {
			handler.sendEmptyMessage(-6);
		}
	}

	/**
	 * the handlers are created here, on the thread that builds this object, so their messages run
	 * on that thread's looper
	 */
	public GetMusicQuestionActivity$ConfigureThread(GetMusicQuestionActivity getmusicquestionactivity)
	{
		super();
		activity = getmusicquestionactivity;
		handler = new GetMusicQuestionActivity$MyHandler(getmusicquestionactivity);
		progressHandler = new GetMusicQuestionActivity$UpdateDownloadProgress(getmusicquestionactivity);
		MusicPlayer.activeCount = 1;
	}

}
