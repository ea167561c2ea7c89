/*
 * Forwards to SplashActivity: onCreate passes game settings as extras (a type string, a name
 * string and four integers), then finishes.
 */
package com.iflytek.music.game.song;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.music.SplashActivity;

public class MusicIMC_SongActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent splashIntent = new Intent(this, SplashActivity.class);
		splashIntent.putExtra("gameType", "QuessingSongName");
		splashIntent.putExtra("gameName", getString(2131361845));
		splashIntent.putExtra("gameBackground", 2130837962);
		splashIntent.putExtra("okImg", 2130837959);
		splashIntent.putExtra("nextImg", 2130837956);
		splashIntent.putExtra("layoutId", 2130903081);
		startActivity(splashIntent);
		// Finishing here keeps this activity off the back stack, so Back from the splash never
		// returns to it.
		finish();
	}

}
