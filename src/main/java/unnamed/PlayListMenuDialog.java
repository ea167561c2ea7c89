/*
 * Builds the action menu for one play-queue entry and handles the choice. The string array shown
 * depends on whether the entry is a local file, on the operator, and on whether this position is
 * the one now playing. Clicks at positions 0 to 4 are read the same way for every array. Play and
 * delete go back to the activity, while the three order choices start a RingtoneQueryController
 * for the chosen ring type.
 */
package unnamed;

import com.iflytek.somusic.R;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.iflytek.somusic.app.player.PlayListActivity;
import com.iflytek.somusic.app.player.PlayerService;

/**
 * 播放队列菜单
 */
public class PlayListMenuDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener {
    private PlayListActivity activity;
    private PlayerService playerService;
    private MusicItem item;
    private int position;
    private RingType selectedType;

    public PlayListMenuDialog(PlayListActivity activity, PlayerService playerService, MusicItem item, int position) {
        super(activity);
        this.activity = activity;
        this.playerService = playerService;
        this.item = item;
        this.position = position;
        if (this.item.getType() == MusicSourceType.File) {// 本地文件
            this.buildFileMenu();
        } else {
            this.buildMenu();
        }
    }

    /**
     * Here which is 0 for an online entry and 1 for a local file, not a clicked index. Example: a
     * local file at the current position while playing gets post_menu_playing_need_not_lyric, and
     * the same file while paused gets post_menu.
     */
    private int iconFor(int which) {
        int res;
        // A missing player service counts as not playing, so the plain menus are used.
        if (this.playerService == null || this.position != this.playerService.getCurrentPlayPosition() ||
                this.playerService.getPlayState() != PlayerState.PLAYING) {
            if (which == 0) {// 在线歌曲
                switch (SoMusicApp.getInstance().getOperator()) {
                    case YD:
                        res = R.array.post_menu_yd;
                        break;
                    case LT:
                        res = R.array.post_menu_lt;
                        break;
                    default:
                        res = R.array.post_menu_ct;
                        break;
                }
            } else// 本地文件
                res = R.array.post_menu;
        } else if (which == 0) {// 正在播放的在线歌曲
            switch (SoMusicApp.getInstance().getOperator()) {
                case YD:
                    res = R.array.post_menu_playing_yd;
                    break;
                case LT:
                    res = R.array.post_menu_playing_lt;
                    break;
                default:
                    res = R.array.post_menu_playing;
                    break;
            }
        } else {
            res = R.array.post_menu_playing_need_not_lyric;
        }

        return res;
    }

    private void buildFileMenu() {
        setTitle(R.string.select_operation_title);
        setItems(iconFor(1), this);
    }

    private void buildMenu() {
        setTitle(R.string.select_operation_title);
        setItems(iconFor(0), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0://播放
                this.activity.playItem(position);
                return;
            case 1://删除
                activity.deleteItem(position);
                return;
            case 2://彩铃
                this.selectedType = RingType.Colorring;
                break;
            case 3://铃声
                this.selectedType = RingType.Ringing;
                break;
            case 4://歌曲
                this.selectedType = RingType.Song;
                break;
            default:
                return;
        }
        // Only positions 2, 3 and 4 reach this line. The item is cast to OnlineMusicItem, so these
        // choices need an online entry.
        new RingtoneQueryController(activity, (OnlineMusicItem) item, selectedType);
    }
}
