/*
 * Reuses the whole list screen for downloaded music and adds one more option item, with id 3.
 */
package com.iflytek.somusic.app.subjectrecommend;

import android.view.Menu;

import com.iflytek.somusic.R;

public class LocalMusicActivity extends ItemActivity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
	
		menu.add(0, 3, 0, R.string.main_menu_item_song_targz);
		return true;
	}

}
