/*
 * Shows a full-screen menu without a title bar and with two image buttons, one for the download
 * manager and one for help. A single touch listener swaps a button's background on press and
 * restores it on release. On release it also finishes the menu and opens the chosen screen. Only
 * the down and up actions change anything.
 */
package com.iflytek.somusic.app.challenge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import com.iflytek.music.HelpActivity;
import com.iflytek.somusic.R;

import com.iflytek.somusic.app.download.DownloadMgrActivity;

public class challengeTemplateMenuActivity extends Activity implements View.OnTouchListener  {
	
	private ImageButton downloadButton;
	private ImageButton helpButton;
	
	private void initButtons() {
		downloadButton = (ImageButton)findViewById(R.id.challengweTemplateMenu_downloadButton);
		downloadButton.setBackgroundResource(R.drawable.download_menu_bk_normal);
		downloadButton.setOnTouchListener(this);
		helpButton = (ImageButton)findViewById(R.id.challengweTemplateMenu_helpButton);
		helpButton.setBackgroundResource(R.drawable.help_item_normal_bk);
		helpButton.setOnTouchListener(this);
	}
	
	protected void openHelp() {
		
		this.startActivity(new Intent(this, HelpActivity.class));
    }
	
	protected void openDownloadManager() {
		Intent intent = new Intent(this, DownloadMgrActivity.class);
		// REORDER_TO_FRONT brings an existing download manager instance to the front instead of
		// stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.startActivity(intent);
		
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.challenge_template_menu);
        
        initButtons();
       
    }
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		int action = ev.getAction();
		
		switch (action) {
		
		case MotionEvent.ACTION_DOWN:
			switch(v.getId()){
			case R.id.challengweTemplateMenu_downloadButton:
				downloadButton.setBackgroundResource(R.drawable.download_menu_bk_selected);
				break;
			case R.id.challengweTemplateMenu_helpButton:
				helpButton.setBackgroundResource(R.drawable.help_item_bk);
				break;
			}
			break;
		case MotionEvent.ACTION_UP:
			switch(v.getId()){
			case R.id.challengweTemplateMenu_downloadButton:
				downloadButton.setBackgroundResource(R.drawable.download_menu_bk_normal);
				// finish only marks the menu to close, so the next activity can still be started
				// from it.
				this.finish();
				openDownloadManager();
				
				break;
			case R.id.challengweTemplateMenu_helpButton:
				helpButton.setBackgroundResource(R.drawable.help_item_normal_bk);
				this.finish();
				openHelp();
				break;				
			}
			
			break;

		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
	
	
	
}
