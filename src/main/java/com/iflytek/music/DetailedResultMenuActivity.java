/*
 * Menu over the result screen whose two buttons call into DetailedResultActivity's current
 * instance and then finish this menu. It also finishes itself on pause, so it never stays behind
 * another screen.
 */
package com.iflytek.music;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.iflytek.somusic.app.challenge.DetailedResultActivity;

public class DetailedResultMenuActivity extends Activity implements View.OnClickListener {
	
	private DetailedResultActivity resultActivity;
	
	private ImageButton firstButton;
	private ImageButton secondButton;
	
	public void initViews(){
		firstButton = (ImageButton)findViewById(R.id.ib_back_to_game);
		secondButton = (ImageButton)findViewById(R.id.ib_share);
		
		firstButton.setOnClickListener(this);
		secondButton.setOnClickListener(this);
		
		// Fetched once from the static getInstance; the click handler uses this reference, so it
		// must be set before any click.
		resultActivity = DetailedResultActivity.getInstance();
	}

	@Override
	public void onClick(View v) {
		// ib_back_to_game triggers checkLoginAndProceed and ib_share triggers closeActivity on the
		// result activity.
		if(v == firstButton){
			resultActivity.checkLoginAndProceed();
		} else if(v == secondButton){
			resultActivity.closeActivity();
		}
		// 销毁界面
		this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.result_menu);
		initViews();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// 销毁界面
		this.finish();
	}
}
