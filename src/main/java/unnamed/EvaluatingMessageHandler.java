/*
 * Dispatches evaluation messages to helpers on the activity. What 0 schedules the next progress
 * update with a delay from getNextTickDelay, what 3 shows a sentence score, what 1 refreshes
 * scores and schedules the next refresh, and what 2 hands over a PagedResult of song tokens.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.iflytek.somusic.app.challenge.EvaluatingActivity;

public class EvaluatingMessageHandler extends Handler {

	final EvaluatingActivity activity;
	
	public EvaluatingMessageHandler(EvaluatingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 更新进度
			long delay = EvaluatingActivity.getNextTickDelay(activity);
			EvaluatingActivity.scheduleProgressUpdate(activity, delay);
			
			break;
		case 3:
			// msg.obj must be an Integer, as SentenceScoreRunnable sends; any other type fails the
			// cast.
			EvaluatingActivity.getScoreBubble(activity).showScore((Integer) msg.obj);
			break;
		case 1:
			EvaluatingActivity.refreshScores(activity);
			EvaluatingActivity.scheduleScoreRefresh(activity);
			break;
		case 2:
			EvaluatingActivity.handleSongTokens(activity, (PagedResult) msg.obj);
			break;
		default:
			break;
		}
	}

}
