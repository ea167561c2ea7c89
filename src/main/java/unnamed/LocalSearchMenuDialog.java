/*
 * Builds a two-action menu for a local search result. Picking an entry wraps the song name in a
 * LocalMusicItem and asks the activity to play it or queue it.
 */
package unnamed;

import com.iflytek.somusic.R;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.iflytek.somusic.app.search.localsearch.LocalSearchActivity;

/**
 * 本地搜索菜单
 */
public class LocalSearchMenuDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener {

	private LocalSearchActivity activity;
	private String songName;
	
	public LocalSearchMenuDialog(LocalSearchActivity activity, String songName) {
		super(activity);
		this.activity = activity;
		this.songName = songName;
		setTitle(R.string.select_operation_title);
		setItems(R.array.localsearch_menu, this);			
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		LocalMusicItem loc_songItem = new LocalMusicItem(songName);
		// Positions follow the order of the localsearch_menu array, and any other index does
		// nothing.
		switch (which) {
		case 0:// 播放
			activity.playSong(loc_songItem);
			break;
		case 1:// 加入队列
			activity.enqueueSong(loc_songItem);
			break;
		}
	}
}
