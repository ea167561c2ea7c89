/*
 * Parses a song list reply into one SongEntry. parseResponse creates the entry, lets XmlResponse
 * parse the buffer and call handleNode, and returns the entry whether or not parsing succeeded.
 * handleNode fills in the title, then either the song detail or the cover text, then an optional
 * link, and finally one AlbumInfo per itemname.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Reply to a song list query (ListRequest):
 * <pre>
 * &lt;result&gt;&lt;errcode&gt;000000&lt;/errcode&gt;&lt;errdesc&gt;message&lt;/errdesc&gt;&lt;title/&gt;
 *   &lt;song&gt;&lt;songtitle/&gt;&lt;songduration&gt;seconds&lt;/songduration&gt;&lt;songartist/&gt;&lt;songalbum/&gt;&lt;songlyric/&gt;&lt;songurl/&gt;&lt;/song&gt;
 *   &lt;link&gt;&lt;linktitle/&gt;&lt;linkurl/&gt;&lt;linkartist/&gt;&lt;/link&gt;
 *   &lt;item&gt;&lt;itemname/&gt;&lt;itemartist/&gt;&lt;itemalbum/&gt;&lt;itemlyric/&gt;&lt;itemurl/&gt;&lt;/item&gt;*
 * &lt;/result&gt;
 * </pre>
 * Without a song element the entry has no song info and errdesc becomes its cover text (the
 * error shown). itemalbum/itemurl codes: 1/1 listen, 2/4 ringtone, 1/4 song, 3/2 colour ring.
 */
public class SongEntryParser extends XmlResponse {

	/**
	 * Replaced at the start of every parseResponse, so a reused parser never adds to an earlier
	 * result.
	 */
	private SongEntry entry;

	@Override
	protected void handleNode(XmlNodeReader reader) {
		// Set first, so a failure later in the parse still leaves the title in place.
		entry.setTitle(reader.getTagValue("title"));
		// Any songtitle element, even an empty one, selects the song branch.
		if (reader.getTagValues("songtitle").size() > 0) {
			SongDetail song = new SongDetail();
			song.title = reader.getTagValue("songtitle");
			String duration = reader.getTagValue("songduration");
			// A missing or empty duration gives 0, and " 245 " is trimmed and parsed as 245.
			// Non-numeric text throws and ends the parse before setSongInfo, so the entry keeps
			// only its title.
			song.duration = duration == null ? 0 : Integer.parseInt(duration.trim());
			song.artist = reader.getTagValue("songartist");
			song.album = reader.getTagValue("songalbum");
			song.lyric = reader.getTagValue("songlyric");
			song.url = reader.getTagValue("songurl");
			entry.setSongInfo(song);
		} else {
			entry.setCoverUrl(reader.getTagValue("errdesc"));
		}
		// The link is set only when at least one linkurl element exists, and its title and artist
		// may still be null.
		if (reader.getTagValues("linkurl").size() > 0) {
			MediaLink link = new MediaLink();
			link.title = reader.getTagValue("linktitle");
			link.url = reader.getTagValue("linkurl");
			link.artist = reader.getTagValue("linkartist");
			entry.setAlbumInfo(link);
		}
		ArrayList names = reader.getTagValues("itemname");
		// Items are matched by their position in the itemname list, and each other list is read
		// again for every item. If one of those lists is shorter, get throws and no further items
		// are added.
		for (int i = 0; i < names.size(); i++) {
			AlbumInfo item = new AlbumInfo();
			item.name = (String) names.get(i);
			item.artist = (String) reader.getTagValues("itemartist").get(i);
			item.album = (String) reader.getTagValues("itemalbum").get(i);
			item.lyric = (String) reader.getTagValues("itemlyric").get(i);
			item.url = (String) reader.getTagValues("itemurl").get(i);
			entry.addItem(item);
		}
	}

	@Override
	public SongEntry parseResponse(ByteArrayOutputStream buffer) {
		// The entry must exist before super.parseResponse runs, because that call invokes
		// handleNode.
		entry = new SongEntry();
		super.parseResponse(buffer);
		return entry;
	}
}
