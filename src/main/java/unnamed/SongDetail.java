/*
 * Plain record of a song's title, duration, artist, album, lyric and URL.
 */
package unnamed;

public class SongDetail {
	public String title;
	public int duration;
	public String artist;
	public String album;
	public String lyric;
	public String url;
}
