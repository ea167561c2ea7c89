/*
 * Builds the action menu for an online search result, picking the string array by operator; any
 * operator other than YD or LT gets the ct menu. Positions 0 and 1 show a toast and pass the item
 * to the activity's player service, to play it or queue it. Positions 2 to 4 choose a ring type
 * and start a RingtoneQueryController.
 */
package unnamed;

import com.iflytek.somusic.R;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.iflytek.somusic.app.SearchResultActivity;

public class SearchResultMenuDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener {
	private RingType type;
	private OnlineMusicItem item;
	private SearchResultActivity activity;

	public SearchResultMenuDialog(SearchResultActivity activity, OnlineMusicItem musicItem) {
		super(activity);
		this.activity = activity;
		this.item = musicItem;
		setTitle(R.string.select_operation_title);

		int itemRes;
		switch (SoMusicApp.getInstance().getOperator()) {// 根据不同种类的运营商运行不同操作
		case YD:// 移动
			itemRes = R.array.search_menu_yd;
			break;
		case LT:// 联通
			itemRes = R.array.search_menu_lt;
			break;
		default:
			itemRes = R.array.search_menu_ct;
			break;
		}
		setItems(itemRes, this);

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:// 播放
			ToastUtils.show(activity,activity.getResources().getString(R.string.play_music));
			// The boolean is true here, to play at once, and false below, to only add the item to
			// the queue.
			activity.playWithService(this.item, true);
			return;
		case 1:// 加入队列
			ToastUtils.show(activity,SoMusicApp.wrapBookTitle(item.getName()) + activity.getResources().getString(R.string.toast_add_to_play_list));
			activity.playWithService(this.item, false);
			return;
		case 2:// 彩铃
			this.type = RingType.Colorring;
			break;
		case 3:// 铃声
			this.type = RingType.Ringing;
			break;
		case 4:// 歌曲
			this.type = RingType.Song;
			break;
		default:
			return;
		}
		new RingtoneQueryController(activity, item, type);
	}
	
}
