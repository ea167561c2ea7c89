/*
 * Shows a menu for a finished download, acting on the item that DownloadMgrActivity has selected
 * when the menu is created. The confirm button opens the item as a challenge. When AppState is not
 * active and the challenge request type is 3 or more, it shows a login dialog instead and the menu
 * stays open. The cancel button clears the service's task list and deletes the task. Every other
 * path finishes the menu, and onPause finishes it too, so it never survives being covered.
 */
package com.iflytek.music;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;

import com.iflytek.entity.AppState;
import com.iflytek.somusic.app.challenge.ChallengeTemplateListActivity;
import com.iflytek.somusic.app.download.DownloadItem;
import com.iflytek.somusic.app.download.DownloadMgrActivity;
import com.iflytek.somusic.app.download.DownloadMgrService;

import unnamed.DownloadCompleteLoginListener;
import unnamed.DownloadCompleteRegisterClickListener;

public class DownloadCompleteContextMenuActivity extends Activity implements OnClickListener {

	private DownloadMgrActivity downloadManager;

	private DownloadItem downloadItem;

	private ImageButton confirmButton;

	private ImageButton cancelButton;

	/**
	 * Set to true just before the challenge opens. It is static, so it can still be read after
	 * this menu finishes, and nothing shown here resets it.
	 */
	public static boolean downloadStarted = false;

	public void initViews() {
		confirmButton = (ImageButton) findViewById(R.id.context_menu_button_challenge);
		cancelButton = (ImageButton) findViewById(R.id.context_menu_button_right);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == confirmButton) {
			// Not logged in: ask the user to log in before opening the item
			if (!AppState.active
					&& ChallengeTemplateListActivity.requestType >= 3) {
				Log.e("ChallengeTemplate", "未登录" + HomePageActivity.loginAttempts);
				CustomerDialog.createDialog(
						this,
						"",
						getString(R.string.must_login_stage_1),
						true,

						null,

						getString(R.string.login_title),
						getString(R.string.cancel),

						new DownloadCompleteLoginListener(this),

						new DownloadCompleteRegisterClickListener(this)).show();
				// Returning here skips finish(), so this activity stays alive behind the login
				// dialog, whose two listeners are given this activity.
				return;
			} else {
				downloadStarted = true;
				downloadManager.openChallenge(downloadItem);
			}
		} else if (v == cancelButton) {
			DownloadMgrService.taskList.clear();
			downloadManager.deleteTask(downloadItem);
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.download_complete_context_menu);

		downloadManager = DownloadMgrActivity.getInstance();
		// The item is read once at creation, so the buttons act on whatever was selected then,
		// even if the selection changes later.
		downloadItem = downloadManager.getSelectedItem();
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}
}
