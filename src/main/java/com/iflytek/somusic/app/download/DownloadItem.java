/*
 * Holds one download task's url, display title, target path, size, progress, state and type. The
 * stored title is the caller's title plus "-" and DownloadPaths.typeName(type), and isTheSameTask
 * compares against that suffixed form together with _id.
 */
package com.iflytek.somusic.app.download;

import unnamed.DownloadPaths;

public class DownloadItem {

	public String url = null;

	public String title = null;

	public String path = null;

	public long totalLength = 0;

	public int progress = 0;

	public int state = 3;

	public int type = 0;

	public long speed;

	public String extension = "mp3";

	public String _id = null;

	public DownloadItem() {
	}

	public DownloadItem(String url, String title, String path, int type,
			String id) {
		super();
		this.url = url;
		// The suffix is added here, so a caller's title "Song" is stored as "Song-" followed by
		// typeName(type), and any lookup must rebuild that same string.
		this.title = title + "-" + DownloadPaths.typeName(type);
		this.type = type;

		this.path = path;
		this.totalLength = 0;
		this.progress = 0;
		this.state = 3;
		this.extension = "mp3";

		this._id = id;
	}

	public DownloadItem(String url, String title, String path, int type,
			String id, long totalLength, int state) {
		this.url = url;
		this.title = title + "-" + DownloadPaths.typeName(type);
		this.type = type;
		this.path = path;
		this.totalLength = totalLength;
		this.progress = 0;
		this.state = state;
		this.extension = "mp3";
		this._id = id;
	}

	/**
	 * Matches when both ids are equal or both are null, and the rebuilt suffixed title equals the
	 * stored one.
	 */
	public boolean isTheSameTask(String id, String title, int type) {
		String t = title + "-" + DownloadPaths.typeName(type);
		if ((id != null && id.equals(this._id)) || (id == null && this._id == null)) {
			if (t != null && t.equals(this.title)) {
				return true;
			}
		}
		return false;
	}
}
