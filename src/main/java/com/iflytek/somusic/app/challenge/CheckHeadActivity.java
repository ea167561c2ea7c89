/*
 * Pre-evaluation screen: the start button proceeds only when HeadsetPlugReceiver reports PLUGGED
 * or UNMATCH, while skip proceeds at once. Proceeding saves a false ready_check preference when
 * readyChecked was cleared, flags EvaluatingActivity as active, forwards this screen's extras and
 * closes it. readyChecked starts true and changes only through the static setReadyChecked.
 */
package com.iflytek.somusic.app.challenge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import com.iflytek.somusic.R;

import com.iflytek.somusic.utility.HeadsetPlugReceiver;

import unnamed.CheckHeadCheckedListener;
import unnamed.PrefsUtil;

public class CheckHeadActivity extends Activity implements View.OnTouchListener {

	private CheckBox readyCheckBox = null;

	private boolean readyChecked = true;

	private Bundle savedExtras = null;
	private CompoundButton.OnCheckedChangeListener checkedListener = new CheckHeadCheckedListener(this);

	private ImageButton startButton;
	private ImageButton skipButton;

	/**
	 * Static setter that returns the value it stored.
	 */
	public static boolean setReadyChecked(CheckHeadActivity ca, boolean bValue) {
		ca.readyChecked = bValue;
		return bValue;
	}

	private void initButtons() {
		startButton = (ImageButton) findViewById(R.id.start_button);
		startButton.setBackgroundResource(R.drawable.startbutton);
		startButton.setOnTouchListener(this);
		
		skipButton = (ImageButton) findViewById(R.id.skip_button);
		skipButton.setBackgroundResource(R.drawable.skipbutton);
		skipButton.setOnTouchListener(this);
		
	}
	
	public static CheckBox getCheckBox(CheckHeadActivity ca) {
		return ca.readyCheckBox;
	}

	/**
	 * Any other headset state does nothing, leaving the user on this screen.
	 */
	public void checkHeadsetAndProceed() {
		// 检测当前连接是否处于耳机状态?
		switch (HeadsetPlugReceiver.getState()) {
		case PLUGGED:
		case UNMATCH: {
			proceedToEvaluating();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 测评
	 */
	public void proceedToEvaluating() {

		// Only a false value is written; while readyChecked stays true the stored preference is
		// left as it is.
		if (this.readyChecked == false) {
			PrefsUtil.setPrefBool(this, "ready_check",
					readyChecked);
		}

		// Extras received at launch pass straight on to EvaluatingActivity.
		Bundle bundle = getIntent().getExtras();

		EvaluatingActivity.active = true;
		startActivity(new Intent(this, EvaluatingActivity.class)
				.putExtras(bundle));
		// finish removes this screen, so back does not return to it.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The no-title feature is requested before setContentView, as Android requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.checkhead_activity);
		initButtons();
		readyCheckBox = (CheckBox) findViewById(R.id.check_headset);
		readyCheckBox.setButtonDrawable(R.drawable.selectedcheckbox);
		readyCheckBox.setOnCheckedChangeListener(this.checkedListener);
		savedExtras = getIntent().getExtras();
	}

	/**
	 * 确认键按下事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		switch (keyCode) {
		// Both are consumed here; other keys go to the default handling.
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// Enter and DPAD center set the box to the stored readyChecked value.
			this.readyCheckBox.setChecked(this.readyChecked);
			b = true;
			break;
		default:
			b = super.onKeyDown(keyCode, event);
			break;
		}
		return b;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {

		// 捕获触屏按下动作
		case MotionEvent.ACTION_DOWN:

			switch (view.getId()) {
			case R.id.start_button:
				startButton.setBackgroundResource(R.drawable.startbuttonpressed);
				break;
			case R.id.skip_button:
				skipButton.setBackgroundResource(R.drawable.skipbuttonpressed);
				break;
			default:
				break;
			}
			break;

		// 捕获触屏抬起动作
		case MotionEvent.ACTION_UP:
			switch (view.getId()) {
			case R.id.start_button:
				startButton.setBackgroundResource(R.drawable.startbutton);
				checkHeadsetAndProceed();
				break;
			case R.id.skip_button:
				skipButton.setBackgroundResource(R.drawable.skipbutton);
				proceedToEvaluating();
				break;
			default:
				break;
			}
			break;
		}

		// Returning false lets each button keep its own touch handling.
		return false;
	}

}
