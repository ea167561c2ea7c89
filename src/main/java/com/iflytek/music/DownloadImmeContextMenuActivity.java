/*
 * Shows a two-button menu for the item selected in the shared DownloadMgrActivity. The left button
 * cancels the task only when its state is 3 or 4, and removes entries with the same _id from the
 * shared downloadingList. The right button does nothing but close the menu when the state is 5.
 * Otherwise it clears the service task list and shows a ConfirmDialog with request code 2. This
 * activity is that dialog's TaskCallback: openHomePage carries out the confirmed action, onCancel
 * just closes, and every path ends in finish.
 */
package com.iflytek.music;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;

import com.iflytek.somusic.app.download.DownloadItem;
import com.iflytek.somusic.app.download.DownloadMgrActivity;
import com.iflytek.somusic.app.download.DownloadMgrService;

import unnamed.ConfirmDialog;
import unnamed.TaskCallback;

public class DownloadImmeContextMenuActivity extends Activity implements
		OnClickListener, TaskCallback {

	private ImageButton deleteButton;

	private DownloadItem downloadItem;

	private ImageButton confirmButton;

	private DownloadMgrActivity downloadManager;

	private ConfirmDialog dialog;

	public void initViews() {
		deleteButton = (ImageButton) findViewById(R.id.context_menu_button_left);
		confirmButton = (ImageButton) findViewById(R.id.context_menu_button_right);
		deleteButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void openHomePage() {
		// The dialog field is set only by the right button, so when it is null this method just
		// closes. Code 1 calls retryAll. Code 2, the one this menu creates, deletes the task and
		// then drops matching _id entries from downloadingList.
		if (dialog != null) {
			switch (dialog.getRequestCode()) {
			case 1:
				downloadManager.retryAll();
				break;
			case 2:
				downloadManager.deleteTask(downloadItem);
				for (int i = 0; i < DownloadMgrActivity.downloadingList.size(); i++) {
					if (((DownloadItem) DownloadMgrActivity.downloadingList.get(i))._id
							.equals(downloadItem._id)) {
						DownloadMgrActivity.downloadingList.remove(i);
					}
				}
				break;
			}
		}
		finish();
	}

	@Override
	public void onCancel() {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == deleteButton) {

			// In any other state, the left button only closes the menu.
			if (downloadItem.state == 3
					|| downloadItem.state == 4) {
				downloadManager.cancelTask(downloadItem);
				for (int i = 0; i < DownloadMgrActivity.downloadingList.size(); i++) {
					if (((DownloadItem) DownloadMgrActivity.downloadingList.get(i))._id
							.equals(downloadItem._id)) {
						DownloadMgrActivity.downloadingList.remove(i);
					}
				}
			}
			finish();
		} else if (v == confirmButton) {

			// For state 5 no dialog is shown and the menu closes at once.
			if (downloadItem.state != 5) {
				// The shared task list is cleared before the user answers, so it stays cleared
				// even if the dialog is cancelled.
				DownloadMgrService.taskList.clear();
				String content = String.format(
						getString(R.string.delete_download_file),
						downloadItem.title);
				String title = getResources().getString(R.string.confirm);
				// Request code 2 is what makes openHomePage take the delete branch once the user
				// confirms.
				dialog = new ConfirmDialog(this, content, title, 2);
				dialog.setListener(this);
				dialog.show();
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.download_immediate_context_menu);

		downloadManager = DownloadMgrActivity.getInstance();
		downloadItem = downloadManager.getSelectedItem();
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}

}
