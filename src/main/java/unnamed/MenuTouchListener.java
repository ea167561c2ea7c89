/*
 * Colors a menu view red while it is pressed and blue when released, then passes the release to
 * the panel as a click.
 */
package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.iflytek.somusic.control.menu.MenuPanel;

public class MenuTouchListener implements OnTouchListener{
	
	final MenuPanel panel;
	public MenuTouchListener(MenuPanel panel){
		this.panel=panel;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundColor(Color.RED);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundColor(Color.BLUE);
			MenuPanel.handleClick(panel, v);
		}
		// Returning true consumes every touch event, including moves, so the view's own click
		// handling does not run.
		return true;
	}
}
