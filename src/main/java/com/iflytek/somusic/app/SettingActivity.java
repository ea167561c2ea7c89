/*
 * Full-screen settings page with two radio buttons for the "pref_mode" preference, whose default
 * is 1. onCreate checks the button for the stored mode and only then attaches
 * SettingRadioListener, so the initial check does not reach the listener. Saving goes through the
 * static setPrefMode, and getPrefMode lets other code read the value with only a Context.
 */
package com.iflytek.somusic.app;

import com.iflytek.somusic.R;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import unnamed.PrefsUtil;
import unnamed.SettingRadioListener;

/**
 * 设置界面。
 */
public class SettingActivity extends Activity
{

	private RadioGroup modeGroup = null;

	private RadioButton modeOneButton = null;

	private RadioButton modeTwoButton = null;

	private ImageView previewImage = null;

	/**
	 * Created with this activity but attached only at the end of onCreate.
	 */
	private RadioGroup.OnCheckedChangeListener checkListener = new SettingRadioListener(this);

	public static RadioGroup getModeGroup(SettingActivity instance)
	{
		return instance.modeGroup;
	}

	public static int getPrefMode(Context context)
	{
		return PrefsUtil.getPrefInt(context, "pref_mode", 1);
	}

	/**
	 * 获取模式项偏好值。
	 */
	private void restoreModeSelection()
	{
		int mode = getPrefMode(this);
		switch (mode)
		{
			case 1:
				modeOneButton.setChecked(true);
				break;
			case 2:
				modeTwoButton.setChecked(true);
				break;
			// Any stored value other than 1 or 2 shows mode one as checked.
			default:
				modeOneButton.setChecked(true);
				break;
		}
	}

	private void savePrefMode(int value)
	{
		PrefsUtil.setPrefInt(this, "pref_mode", value);
	}

	public static void setPrefMode(SettingActivity instance, int value)
	{
		instance.savePrefMode(value);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, which Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.setting);
		modeGroup = (RadioGroup) findViewById(R.id.setting_mode_group);
		modeOneButton = (RadioButton) findViewById(R.id.setting_mode_one);
		modeTwoButton = (RadioButton) findViewById(R.id.setting_mode_two);

		restoreModeSelection();
		modeGroup.setOnCheckedChangeListener(checkListener);
	}
}
