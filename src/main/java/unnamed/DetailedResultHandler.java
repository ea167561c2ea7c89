/*
 * Message handler for a DetailedResultActivity that acts on three codes: 1 reloads the result, 2
 * dismisses the progress dialog and may show earned points, and 3 reports a busy network.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.iflytek.somusic.app.challenge.DetailedResultActivity;

public class DetailedResultHandler extends Handler {

	final DetailedResultActivity activity;
	
	public DetailedResultHandler(DetailedResultActivity self) {
		this.activity=self;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Any message code other than 1, 2 or 3 is ignored after the base handling.
		switch (msg.what) {
		case 1:
			DetailedResultActivity.reloadResult(this.activity);
			break;
		case 2:
			DetailedResultActivity.getProgressDialog(this.activity).dismiss();
			// Points are written only when credit is enabled; the amount is the credit cover minus
			// the point total, both converted with Integer.valueOf, for example 120 and 100 give
			// 20.
			if (DetailedResultActivity.getResultData(this.activity).credit.isEnabled()) {
				int add;
				// If the result, its credit, the points or their pointInfo is null, the shown
				// amount falls back to 0.
				if (DetailedResultActivity.getResultData(this.activity) != null && DetailedResultActivity.getResultData(this.activity).credit!=null && DetailedResultActivity.getPoints(this.activity)!=null && DetailedResultActivity.getPoints(this.activity).pointInfo!=null)
					add = Integer.valueOf(DetailedResultActivity.getResultData(this.activity).credit.getCover()) -  Integer.valueOf(DetailedResultActivity.getPoints(this.activity).pointInfo.total);
				else
					add = 0;
				DetailedResultActivity.getScoreText(this.activity).setText("您获得的积分为：" + add);
			}
			break;

		case 3:
			// Unlike code 2, this branch checks for a missing dialog before dismissing it.
			if (DetailedResultActivity.getProgressDialog(this.activity) != null) {
				DetailedResultActivity.getProgressDialog(this.activity).dismiss();
			}
			Toast.makeText(this.activity, "非常抱歉，网络繁忙！", Toast.LENGTH_LONG).show();
			break;
		}
	}

}
