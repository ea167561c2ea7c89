/*
 * Full-screen, title-less screen that registers in openActivities and shows the agreeprotrol
 * layout, with no further logic.
 */
package com.iflytek.music;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class AgreeProtrolActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MusicIMCApplication.openActivities.add(this);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The title request comes before setContentView, where the platform requires window
		// features to be set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.agreeprotrol);

	}

}
