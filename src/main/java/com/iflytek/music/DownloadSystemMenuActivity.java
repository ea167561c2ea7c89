/*
 * Shows a one-button menu whose button triggers the download manager's clear dialog, refreshes its
 * UI, and then empties the shared downloadingList. Any click finishes the menu, and so does
 * onPause.
 */
package com.iflytek.music;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;

import com.iflytek.somusic.app.download.DownloadMgrActivity;

public class DownloadSystemMenuActivity extends Activity implements OnClickListener  {

	private ImageButton clearButton;

	private DownloadMgrActivity downloadManager;

	public void initViews() {
		// The manager is fetched from its static instance at setup, so this menu needs
		// DownloadMgrActivity to exist already.
		downloadManager = DownloadMgrActivity.getInstance();
		clearButton = (ImageButton) findViewById(R.id.context_menu_button_clear);

		clearButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.download_clear_context_menu);
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}

	@Override
	public void onClick(View v) {

		if (v == clearButton) {
			downloadManager.showClearDialog();
			downloadManager.refreshUi();
			// The shared list is emptied after refreshUi has run, and independently of anything
			// the clear dialog does.
			DownloadMgrActivity.downloadingList.clear();
		}
		finish();
	}

}
