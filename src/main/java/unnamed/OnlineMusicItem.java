/*
 * A streamed music item holding a raw URL plus a title, an artist and an album.
 */
package unnamed;

public class OnlineMusicItem extends MusicItem {
	private String url;
	private String title;
	private String artist;
	private String album;
	
	public OnlineMusicItem(){
		url = null;
		title = null;
		artist = null;
		album = null;
	}
	
	/**
	 * Artist and album stay null until their setters are called.
	 */
	public OnlineMusicItem(String url,String title){
		this.url = url;
		this.title = title;
	}
	
	@Override
	public String getName() {
		return title;
	}

	public void setArtist(String artist){
		this.artist = artist;
	}

	@Override
	public MusicSourceType getType() {
		return MusicSourceType.Http;
	}

	public void setAlbum(String album){
		this.album = album;
	}
	
	@Override
	public String getLocation() {
		// Resolves the stored URL through the app's session data on every call, so the location
		// can differ from getUrl.
		SoMusicApp app = SoMusicApp.getInstance();
		return app.getSessionData().resolveUrl(this.url);
	}
	
	public String getUrl(){
		return this.url;
	}
	
	public String getArtist(){
		return this.artist;
	}

	public String getAlbum(){
		return this.album;
	}
}
