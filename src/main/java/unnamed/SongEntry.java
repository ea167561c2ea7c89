/*
 * Result of a song list reply: song details, a media link, a cover URL, a title and a list of
 * AlbumInfo items. The items list starts empty, and getItems returns the live list, so a caller
 * that adds to it changes this entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SongEntry {

	private SongDetail songInfo;

	private MediaLink albumInfo;

	private List items;
	
	private String coverUrl;
	
	private String title;
	
	public SongEntry() {
		this.items = new ArrayList();
	}
	
	public SongDetail getSongInfo() {
		return songInfo;
	}
	
	public void setTitle(String title){
		this.title = title;
	}

	public void setAlbumInfo(MediaLink a) {
		this.albumInfo = a;
	}

	public void setSongInfo(SongDetail a) {
		this.songInfo = a;
	}

	public void addItem(AlbumInfo item) {
		this.items.add(item);
	}

	public List getItems() {
		return items;
	}
	
	public void setCoverUrl(String coverUrl){
		this.coverUrl = coverUrl;
	}
	
	public String getCoverUrl(){
		return this.coverUrl;
	}

}
