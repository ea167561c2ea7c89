/*
 * Serializable song metadata with title, artist, album, composer, genre, URL and cover URL, each
 * behind a getter and a setter.
 */
package unnamed;

import java.io.Serializable;

public class SongMeta implements Serializable {
	/**
	 * Every field starts as an empty string, so a fresh instance returns non-null values. The
	 * setters store null as given, and the getter then returns null.
	 */
	private String title = "";
	private String artist = "";
	private String album = "";
	private String composer = "";
	private String genre = "";
	private String url = "";
	private String coverUrl = "";

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getGenre() {
		return genre;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getComposer() {
		return composer;
	}

	public void setComposer(String composer) {
		this.composer = composer;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
