/*
 * Activity whose onCreate only calls the superclass and sets no layout.
 */
package com.iflytek.somusic.app.challenge;

import android.app.Activity;
import android.os.Bundle;

public class DetailedResultMenuActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
