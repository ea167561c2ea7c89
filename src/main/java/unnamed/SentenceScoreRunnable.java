/*
 * Waits on a worker thread for one sentence's score, then posts it to the activity's progress
 * handler. It uses message code 3, which EvaluatingMessageHandler turns into a score bubble.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.iflytek.somusic.app.challenge.EvaluatingActivity;

public class SentenceScoreRunnable implements Runnable {

	final EvaluatingActivity activity;
	final int sentenceIndex;
	
	public SentenceScoreRunnable(EvaluatingActivity activity, int sentenceIndex) {
		this.activity = activity;
		this.sentenceIndex = sentenceIndex;
	}
	
	@Override
	public void run() {
		// 阻塞直到目标句子评分结果出来
		while(sentenceIndex >= EvaluatingActivity.getScoreList(activity).size()) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// 更新进度条上的得分
		int sentenceScore = (Integer) EvaluatingActivity.getScoreList(activity).get(sentenceIndex);
		Message msg = EvaluatingActivity.getProgressHandler(activity).obtainMessage(
				3, Integer.valueOf(sentenceScore));
		// Pending score messages are removed first, so only this newest score is displayed.
		EvaluatingActivity.getProgressHandler(activity).removeMessages(3);
		EvaluatingActivity.getProgressHandler(activity).sendMessage(msg);
		Log.i(Thread.currentThread().getName(), "sentence " + sentenceIndex
				+ " score is " + sentenceScore);
	}

}
