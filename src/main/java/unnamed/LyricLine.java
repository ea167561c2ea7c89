package unnamed;

import com.iflytek.somusic.control.LyricsPlayer;

/**
 * One lyric line, with its time and text, tied to its player.
 */
public class LyricLine {
    final LyricsPlayer player;
    public int time;
    public String text;

    private LyricLine(LyricsPlayer lyricsPlayer) {
        player = lyricsPlayer;
    }

    /**
     * The marker argument is ignored. It only selects this public constructor.
     */
    public LyricLine(LyricsPlayer lyricsPlayer, LyricLineAccess marker) {
        this(lyricsPlayer);
    }
}
