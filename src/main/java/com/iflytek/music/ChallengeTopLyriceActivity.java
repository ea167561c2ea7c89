/*
 * Shows a full-screen, title-less menu of three buttons and passes the chosen button's index to
 * ChallengeTemplateListActivity.currentActivity.performItemAction. onCreate sets the window flags,
 * inflates the layout and calls bindViews, which routes all three buttons to onClick. The menu
 * closes after every choice and whenever it is paused.
 */
package com.iflytek.music;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.iflytek.somusic.app.challenge.ChallengeTemplateListActivity;

public class ChallengeTopLyriceActivity extends Activity implements View.OnClickListener {
	private Button btnFirst, btnMiddle, btnLast;

	public void bindViews() {
		btnFirst = (Button) findViewById(R.id.btn_first);
		btnMiddle = (Button) findViewById(R.id.btn_middle);
		btnLast = (Button) findViewById(R.id.btn_last);
		btnFirst.setOnClickListener(this);
		btnMiddle.setOnClickListener(this);
		btnLast.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 0 starts a challenge, 1 opens the chart, 2 loads the lyrics of the long-pressed song.
		if (v == btnFirst) {
			// currentActivity is a static field read at click time, so the list activity must
			// still have set it when a button is pressed.
			ChallengeTemplateListActivity.currentActivity.performItemAction(0);
		} else if (v == btnMiddle) {
			ChallengeTemplateListActivity.currentActivity.performItemAction(1);
		} else {
			// The else branch catches btnLast and any other view.
			ChallengeTemplateListActivity.currentActivity.performItemAction(2);
		}
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires requestWindowFeature before setContentView, so this call must stay
		// ahead of the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.challenge_top_lyric);
		bindViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause means that returning to the app never finds this menu still open.
		this.finish();
	}
}
