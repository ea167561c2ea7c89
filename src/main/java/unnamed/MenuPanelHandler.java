/*
 * On any message, whatever its code, this handler refreshes the panel's displayed time and then
 * restarts the panel's timer.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.iflytek.somusic.control.menu.MenuPanel;

public class MenuPanelHandler extends Handler {
	final MenuPanel panel;
	public MenuPanelHandler(MenuPanel panel){
		this.panel=panel;
	}
	@Override
	public void handleMessage(Message msg) {
		MenuPanel.refreshTime(panel);
		MenuPanel.restartTimer(panel);
	}
}
