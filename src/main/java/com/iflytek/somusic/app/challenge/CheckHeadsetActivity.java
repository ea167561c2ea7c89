/*
 * Menu-driven form of the headset check before evaluation: option 1 proceeds only when
 * HeadsetPlugReceiver reports PLUGGED or UNMATCH, option 2 proceeds at once. Proceeding writes a
 * false ready_check preference if readyChecked was cleared, marks EvaluatingActivity active,
 * forwards the launch extras and closes this screen. readyChecked starts true and changes only
 * through the static setReadyChecked.
 */
package com.iflytek.somusic.app.challenge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import com.iflytek.somusic.R;

import com.iflytek.somusic.utility.HeadsetPlugReceiver;

import unnamed.CheckHeadsetCheckedListener;
import unnamed.PrefsUtil;

public class CheckHeadsetActivity extends Activity {

	private static String pendingValue;

	private CheckBox checkBox = null;

	private boolean readyChecked = true;

	private Bundle savedExtras = null;
	private CompoundButton.OnCheckedChangeListener checkedListener = new CheckHeadsetCheckedListener(this);

	public static void setPendingValue(String pv) {
		CheckHeadsetActivity.pendingValue = pv;
	}

	public static boolean setReadyChecked(CheckHeadsetActivity action,
			boolean bValue) {
		action.readyChecked = bValue;
		return bValue;
	}

	/**
	 * Any other headset state leaves the user on this screen.
	 */
	private void checkHeadsetAndProceed() {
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
	private void proceedToEvaluating() {

		// Only false is ever written here; a true readyChecked leaves the preference untouched.
		if (this.readyChecked == false) {
			PrefsUtil.setPrefBool(this, "ready_check",
					readyChecked);
		}

		Bundle bundle = getIntent().getExtras();

		EvaluatingActivity.active = true;
		startActivity(new Intent(this, EvaluatingActivity.class)
				.putExtras(bundle));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature is dropped before setContentView, as Android requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.checkheadset);
		this.checkBox = (CheckBox) findViewById(R.id.check_headset);
		this.checkBox.setOnCheckedChangeListener(this.checkedListener);
		this.savedExtras = getIntent().getExtras();
	}

	/**
	 * 选项菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Ids 1 and 2 match the cases in onOptionsItemSelected.
		menu.add(0, 1, 0, R.string.button_start);
		menu.add(0, 2, 0, R.string.button_skip);
		return true;
	}

	/**
	 * 确认键按下事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		switch (keyCode) {
		// Both are consumed here.
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// The key sets the box to the stored readyChecked value.
			this.checkBox.setChecked(this.readyChecked);
			b = true;
			break;
		default:
			b = super.onKeyDown(keyCode, event);
			break;
		}
		return b;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case 1:
			checkHeadsetAndProceed();
			break;
		case 2:
			proceedToEvaluating();
			break;
		default:
			break;
		}
		// Returns true even for ids it does not handle.
		return true;
	}

}
