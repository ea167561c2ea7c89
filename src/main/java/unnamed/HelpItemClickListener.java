/*
 * Routes taps on help list rows: positions 1 and 2 open the extra help view, and every other
 * position opens the normal help display; each call gets the tapped index.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.iflytek.music.HelpActivity;

public class HelpItemClickListener implements AdapterView.OnItemClickListener {
	final HelpActivity activity;
	
	public HelpItemClickListener(HelpActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 跳转事件
	 */
	@Override
	public void onItemClick(AdapterView adapterView, View view, final int index, long id) {
		if (index == 1 || index == 2) {
			activity.openHelpExtra(index);
		} else {
			activity.openHelpShow(index);
		}
	}
}
