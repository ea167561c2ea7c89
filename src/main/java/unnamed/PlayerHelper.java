/*
 * Static helpers for the player: they find an item in a list by its location, read the saved
 * playlist from shared preferences, and start playback or force pause and resume through Intents.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.iflytek.somusic.app.player.PlayerActivity;
import com.iflytek.somusic.app.player.PlayerService;

import java.util.HashMap;
import java.util.List;

public class PlayerHelper {
    static public PlayerService service = null;

    /**
     * Returns the first index whose location equals the item's, or -1 when the list is null or has
     * no match. An OnlineMusicItem therefore matches by its resolved URL.
     */
    public static int indexOfItem(MusicItem item, List items) {
        if(items != null){
            for (int i = 0; i < items.size(); i++) {
                String location = ((MusicItem)items.get(i)).getLocation();
                String location2 = item.getLocation();
                if(location.equals(location2)){
                    return i;
                }
            }
        }

        return -1;
    }
    
    private static HashMap cache = new HashMap();
    public static List loadPlaylist(Context context) {

        // Reads the playlist key from the private preferences file. A missing key hands null to
        // the decoder, and any decoding exception yields null.
        SharedPreferences localSharedPreferences = context.getSharedPreferences("com.iflytek.somusic", 0);
        List localList = null;
        try {
            localList = JsonListCodec.decodeList(localSharedPreferences.getString("playlist", null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localList;
    }

    public static void startPlayer(Context context, MusicItem item) {
        // MusicItem is Serializable, so the whole item travels in the musicitem extra.
        context.startActivity(new Intent(context, PlayerActivity.class).putExtra("musicitem", item));
    }

    public static void forcePause(Context context) {
        // Broadcasts only an action; any receiver registered for it does the pausing.
        context.sendBroadcast(new Intent("com.iflytek.somusic.force_to_pause_music"));
    }

    public static void forceResume(Context context) {
        context.sendBroadcast(new Intent("com.iflytek.somusic.force_to_resume_music"));
    }
}
