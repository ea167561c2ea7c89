/*
 * On message 0, shows SearchController's pending errorMessage in a dialog titled with the
 * SEARCH_NAME extra; other message codes and a null errorMessage show nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler {
	final SearchController controller;

	SearchHandler(SearchController sc) {
		super();
		controller = sc;
	}

	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			if( controller.errorMessage!=null )
			{
				controller.alertDialog = new MessageDialog(controller.context, controller.extras.getString("SEARCH_NAME"), controller.errorMessage);
				controller.alertDialog.show();
			}
			break;
		}
		super.handleMessage(msg);
	}
}
