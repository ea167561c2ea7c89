/*
 * Stores one song's title, artist, duration, album, URL, lyric, local path and note, with the
 * ApnManager it belongs to fixed at construction. Fields change through setters with no checks.
 */
package unnamed;

public class SongInfo {
    private String title; //歌名
    private String artist; //歌手
    private int duration; //播放时长
    private String album; //专辑
    private String url;
    private String lyric; //歌词（可以为空）
    private String path; //本地文件路径（可以为空）
    private String note; //备注（可以为空）

    final ApnManager owner;
    public SongInfo(ApnManager apnManager) {
        // Starts with every text field null and duration -1.
        this(apnManager, null, null, -1, null, null, null, null, null);
    }

    public SongInfo(ApnManager owner, String title, String artist, int duration, String album, String url, String lyric, String path, String note) {
        this.owner = owner;
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.album = album;
        this.url = url;
        this.lyric = lyric;
        this.path = path;
        this.note = note;
    }

    public String getArtist() {
        return this.artist;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return this.album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLyric() {
        // Never returns null: a missing lyric reads as an empty string, while the other getters
        // return what is stored.
        return this.lyric != null ? this.lyric : "";
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
