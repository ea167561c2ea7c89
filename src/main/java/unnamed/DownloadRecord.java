/*
 * Mutable record of one download: source URL, display name, local file path, progress, album,
 * cover, author and an enabled flag. Most fields have only setters; only cover and enabled can be
 * read back from this class.
 */
package unnamed;

public class DownloadRecord {

	private String url;
	private String name;
	private String filePath;
	private int progress;
	private String album;
	private String cover;
	private String author;
	private boolean enabled;

	public void setProgress(int p) {
		this.progress = p;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getCover() {
		return cover;
	}
	
	public void setUrl(String url){
		this.url = url;
	}
	
	public void setFilePath(String path){
		this.filePath = path;
	}
	
	public void setAuthor(String author){
		this.author = author;
	}
	
	public void setAlbum(String album){
		this.album = album;
	}
	
	public void setCover(String cover){
		this.cover = cover;
	}
}
