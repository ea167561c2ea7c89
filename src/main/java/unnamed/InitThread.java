/*
 * Worker thread that submits an answer. It posts -3 to its own MyHandler, runs submitAnswer, posts
 * -4, then opens the result activity. The constructor builds the handler and the progress helper,
 * so both exist before start.
 */
package unnamed;

import com.iflytek.music.GetMusicQuestionActivity;
import com.iflytek.music.GetMusicQuestionActivity.MyHandler;
import com.iflytek.music.GetMusicQuestionActivity.UpdateDownloadProgress;

public class InitThread extends Thread {
	final GetMusicQuestionActivity activity;
	/** 消息处理器 */
	public MyHandler mHandler;
	/** 更新进度条 */
	UpdateDownloadProgress updateProgressBar;
	
	public InitThread(GetMusicQuestionActivity activity) {
		this.activity = activity;
		mHandler = new MyHandler(activity);
		updateProgressBar = new UpdateDownloadProgress(activity);
	}
	
	@Override
	public void run() {
		// 发送异步消息
		mHandler.sendEmptyMessage(-3);
		try {
			activity.submitAnswer();
		} catch (Exception e) {
			if (GetMusicQuestionActivity.getConfigureThread(activity) != null
					&& GetMusicQuestionActivity.getConfigureThread(activity).handler != null) {
				GetMusicQuestionActivity.getConfigureThread(activity).handler.sendEmptyMessage(-6);
			}
		}
		mHandler.sendEmptyMessage(-4);
		activity.openResultActivity();
	}
}
