/*
 * Full-screen screen that displays the award detail image handed over through the application's
 * iconDrawable, and closes on the close image or the back key. The image is taken once: initViews
 * clears iconDrawable after using it, so a later launch without a new download shows the no-award
 * toast and finishes.
 */
package com.iflytek.music;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.Toast;

public class DetailActivity extends Activity implements View.OnTouchListener{

	private AbsoluteLayout rootLayout;
	private ImageView closeButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MusicIMCApplication.openActivities.add(this);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.award_detail);
		this.initViews();
	}
	
	private void initViews(){
		rootLayout = (AbsoluteLayout)findViewById(R.id.rl_award_exchang_sd);
		
		MusicIMCApplication app = (MusicIMCApplication)this.getApplication();
		// AwardIntroduceActivity sets this field in onItemLoaded just before opening this screen.
		if (app.iconDrawable != null) {
			BitmapDrawable drawable = app.iconDrawable;
			rootLayout.setBackgroundDrawable(drawable);
			app.iconDrawable = null;
		} else {
			Toast.makeText(this, "没有奖励信息！", Toast.LENGTH_SHORT).show();
			this.finish();
		}
		
		closeButton = (ImageView)findViewById(R.id.iv_award_exchang_sd_close);
		// The close image starts as btn_close_selected and switches to close_selected while
		// pressed.
		closeButton.setBackgroundResource(R.drawable.btn_close_selected);
		closeButton.setOnTouchListener(this);
	}
	
	private void closeActivity(){
		this.finish();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:{
				switch(v.getId()){
					case R.id.iv_award_exchang_sd_close:
						closeButton.setBackgroundResource(R.drawable.close_selected);
						break;
					default:
						break;
				}
				break;
			}
			case MotionEvent.ACTION_UP:{
				switch(v.getId()){
					case R.id.iv_award_exchang_sd_close:
						// Restores the image, then finishes on release over this view.
						closeButton.setBackgroundResource(R.drawable.btn_close_selected);
						closeActivity();
						break;
					default:
						break;
				}
				break;
			}
		}
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish is called for back, and the default back handling then also runs.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			closeActivity();
		}
		return super.onKeyDown(keyCode, event);
	}
}
