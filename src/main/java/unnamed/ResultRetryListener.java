/*
 * Listener for the button on the result title dialog shown for message 3; its onClick is empty, so
 * pressing it runs no code here.
 */
package unnamed;

import android.content.DialogInterface;

class ResultRetryListener implements DialogInterface.OnClickListener {
	final GameResultHandler owner;
	
	ResultRetryListener(GameResultHandler owner) {
		this.owner = owner;
	}
	
	/** 
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
