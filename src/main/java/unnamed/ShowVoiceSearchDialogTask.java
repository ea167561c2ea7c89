/*
 * Runnable that returns the voice screen to idle and opens a countdown progress dialog titled with
 * the search name, with the activity as the dialog's callback. It then releases the activity's
 * wake lock through releaseWakeLockFor.
 */
package unnamed;

import com.iflytek.somusic.app.search.voicesearch.VoiceSearchActivity;

public class ShowVoiceSearchDialogTask implements Runnable{

	final VoiceSearchActivity activity;
	
	public ShowVoiceSearchDialogTask( VoiceSearchActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		VoiceSearchActivity.resetIdleView( activity );
		
		//弹出等待对话框
		VoiceSearchActivity.setLoadingDialog(activity, new CountdownProgressDialog( activity, VoiceSearchActivity.getSearchName(activity), activity.getString( 2131361951 ) ) );
   		VoiceSearchActivity.getLoadingDialog(activity).setCallback( activity );
   		VoiceSearchActivity.getLoadingDialog(activity).show();

		VoiceSearchActivity.releaseWakeLockFor( activity );
	}

}
