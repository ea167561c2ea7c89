/*
 * An activity that only calls the base onCreate and sets no layout.
 */
package com.iflytek.music;

import android.app.Activity;
import android.os.Bundle;

public class DefaultActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
