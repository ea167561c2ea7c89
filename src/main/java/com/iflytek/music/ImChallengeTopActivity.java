/*
 * A full-screen three-button chooser laid over the challenge list. Each button forwards a fixed
 * action code to ChallengeTemplateListItoActivity.currentInstance and then closes. The activity
 * also finishes in onPause, so leaving it by any route closes it.
 */
package com.iflytek.music;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.iflytek.somusic.app.challenge.ChallengeTemplateListItoActivity;

public class ImChallengeTopActivity extends Activity implements View.OnClickListener {
	private ImageButton btnFirst, btnMiddle, btnLast;

	/**
	 * Must run after setContentView(R.layout.im_challenge_top), since the buttons are found by id
	 * in that layout.
	 */
	public void bindViews() {
		btnFirst = (ImageButton) findViewById(R.id.btn_first)	;
		btnMiddle = (ImageButton) findViewById(R.id.btn_middle)	;
		btnLast = (ImageButton) findViewById(R.id.btn_last)	;
		btnFirst.setOnClickListener(this) ;
		btnMiddle.setOnClickListener(this) ;
		btnLast.setOnClickListener(this) ;
	}
	@Override
	public void onClick(View v) {
		// The first button sends 0 and the middle one sends 4; the last button, and any other view
		// that reaches this listener, falls into the else branch and sends 2. currentInstance must
		// be non-null when a button is tapped.
		if(v==btnFirst) {
			ChallengeTemplateListItoActivity.currentInstance.handleItemAction(0);
		} else if(v==btnMiddle) {
			ChallengeTemplateListItoActivity.currentInstance.handleItemAction(4);
		} else {
			ChallengeTemplateListItoActivity.currentInstance.handleItemAction(2);
		}
		// Finishing after the action returns control straight to the challenge list.
		this.finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.im_challenge_top);
		bindViews();	

	}
	@Override
	protected void onPause() {
		// Finishing on pause means the chooser never stays in the back stack once another screen
		// covers it.
		super.onPause();
		this.finish();
	}
}
