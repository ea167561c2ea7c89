/*
 * Plain holder for a media title, URL and artist.
 */
package unnamed;

public class MediaLink {
	public String title;
	public String url;
	public String artist;
}
