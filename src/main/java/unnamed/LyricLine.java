/*
 * One lyric line, holding its text and time and tied to a LyricsPlayer.
 */
package unnamed;

import com.iflytek.somusic.control.LyricsPlayer;

public class LyricLine {
    final LyricsPlayer player;
    public int time;
    public String text;

    public LyricLine(LyricsPlayer lyricsPlayer) {
        player = lyricsPlayer;
    }
}
