/*
 * Full-screen award list screen that toggles between one default image and a pair of detail images
 * with the back and list buttons, and finishes on close. Its only state is the visibility of the
 * three images and the button backgrounds. onTouch changes these on release; a press changes only
 * the close button.
 */
package com.iflytek.music;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

public class AwardListActivity extends Activity implements View.OnTouchListener{

	private ImageButton backButton;
	private ImageButton listButton;
	private ImageView defaultImage;
	private ImageView detailImage;
	private ImageView extraImage;
	private ImageButton closeButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MusicIMCApplication.openActivities.add(this);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.award_list);
		this.initViews();
	}
	
	private void initViews(){
		backButton = (ImageButton)findViewById(R.id.ib_award_back);
		// The back button starts selected because the default view is shown first.
		backButton.setBackgroundResource(R.drawable.btn_back_selected);
		backButton.setOnTouchListener(this);

		listButton = (ImageButton)findViewById(R.id.ib_award_list);
		listButton.setBackgroundResource(R.drawable.award_list_normal);
		listButton.setOnTouchListener(this);
		
		defaultImage = (ImageView)findViewById(R.id.iv_award_default);
		defaultImage.setBackgroundResource(R.drawable.bg_default);
		
		detailImage = (ImageView)findViewById(R.id.iv_award_detail);
		detailImage.setBackgroundResource(R.drawable.award_list_bg);
		
		extraImage = (ImageView)findViewById(R.id.iv_award_hd);
		extraImage.setBackgroundResource(R.drawable.exchange_hd_bg);
		
		// Runs only after all three images are looked up, since both view methods dereference
		// them.
		this.showDefaultView();
		
		closeButton = (ImageButton)findViewById(R.id.ib_award_close);
		closeButton.setBackgroundResource(R.drawable.btn_close_selected);
		closeButton.setOnTouchListener(this);
	}
	
	/**
	 * Only defaultImage is visible; the other two use INVISIBLE, so they are hidden but keep their
	 * layout space.
	 */
	private void showDefaultView(){
		defaultImage.setVisibility(View.VISIBLE);
		detailImage.setVisibility(View.INVISIBLE);
		extraImage.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * The opposite of showDefaultView: detail and extra images shown together, default hidden.
	 */
	private void showAlternateView(){
		defaultImage.setVisibility(View.INVISIBLE);
		detailImage.setVisibility(View.VISIBLE);
		extraImage.setVisibility(View.VISIBLE);
	}
	
	private void closeActivity(){
		this.finish();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Release picks the action; press changes only the close image.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				switch (v.getId()) {
					case R.id.ib_award_close:
						closeButton.setBackgroundResource(R.drawable.close_selected);
						break;

					default:
						break;
				}
			}
				break;

			case MotionEvent.ACTION_UP: {
				switch (v.getId()) {
					case R.id.ib_award_back:
						// Back and list swap selected and normal images, so exactly one of the two
						// appears selected.
						backButton.setBackgroundResource(R.drawable.btn_back_selected);
						listButton.setBackgroundResource(R.drawable.award_list_normal);
						this.showDefaultView();
						break;

					case R.id.ib_award_list:
						backButton.setBackgroundResource(R.drawable.btn_back_normal);
						listButton.setBackgroundResource(R.drawable.award_list_selected);
						this.showAlternateView();
						break;
					
					case R.id.ib_award_close:
						// Restores the close image before finishing.
						closeButton.setBackgroundResource(R.drawable.btn_close_selected);
						this.closeActivity();
						break;

					default:
						break;
				}
			}
				break;

			default:
				break;
		}
		// False leaves the event unconsumed for the view's own handling.
		return false;
	}

}
