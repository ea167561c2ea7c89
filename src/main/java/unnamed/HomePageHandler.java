/*
 * UI-thread handler for the home page that reacts to background results. 257, which
 * HomeCheckThread sends after a successful download, loads the config. 258 closes the update
 * dialog and shows a network error toast. 259 and 260 both close the request dialog, and 259 also
 * shows a success toast. 261 shows the play button if it exists.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.iflytek.music.HomePageActivity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class HomePageHandler extends Handler {
	final HomePageActivity activity;
	
	public HomePageHandler(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 257:
			// Parse and read failures while loading the config are only printed; the user gets no
			// notice.
			try {
				activity.loadConfig();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 258:
			HomePageActivity.getUpdateDialog(activity).dismiss();
			Toast.makeText(activity, "非常抱歉，网络异常", Toast.LENGTH_SHORT).show();
			break;
		case 259:
			HomePageActivity.getRequestDialog(activity).dismiss();
			Toast.makeText(activity, "成功", Toast.LENGTH_LONG).show();
			break;
		case 260:
			HomePageActivity.getRequestDialog(activity).dismiss();
			break;
		case 261:
			if (HomePageActivity.getPlayButton(activity) != null) {
				HomePageActivity.getPlayButton(activity).setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
