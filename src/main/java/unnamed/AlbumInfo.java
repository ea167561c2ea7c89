/*
 * Mutable record of one track's name, artist, album, lyric and URL.
 */
package unnamed;

public class AlbumInfo {
	public String name;
	public String artist;
	public String album;
	public String lyric;
	public String url;
}
