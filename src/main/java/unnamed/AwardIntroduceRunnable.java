/*
 * Starts an award-introduction load after checking the network. In airplane mode or with no
 * connection it sends message -6 to the activity's handler and stops. Otherwise it sends -1, then
 * either restarts the activity's loader with text added as a path or, for null or empty text,
 * sends -5.
 */
package unnamed;

import com.iflytek.music.AwardIntroduceActivity;

public class AwardIntroduceRunnable implements Runnable {
	
	final AwardIntroduceActivity activity;
	final String text;
	
	public AwardIntroduceRunnable(AwardIntroduceActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}
	
	@Override
	public void run() {
		//检测网络
		if(NetworkUtils.isAirplaneModeOn(activity) || !NetworkUtils.isNetworkConnected(activity)){
			AwardIntroduceActivity.getHandler(activity).sendEmptyMessage(-6);
			return;
		}
		AwardIntroduceActivity.getHandler(activity).sendEmptyMessage(-1);
		if(text != null && !"".equals(text)){
			// The loader is cancelled and cleared before text is added, so the restart runs with
			// the path set up here.
			AwardIntroduceActivity.getLoader(activity).cancel();
			AwardIntroduceActivity.getLoader(activity).clear();
			AwardIntroduceActivity.getLoader(activity).addPath(text);
			AwardIntroduceActivity.getLoader(activity).restart();
		}else{
			//没有必要进行网络查询
			AwardIntroduceActivity.getHandler(activity).sendEmptyMessage(-5);
		}
	}
	
}
