/*
 * Every address is assembled by page, which appends the page name, the .aspx suffix and the sid
 * and token. These two are read from HomePageActivity's static fields at call time, so a later
 * sign-in changes the addresses built after it. Each getter then adds its own query parameters,
 * all percent-encoded as UTF-8. init can be called again to point the base somewhere else.
 */
package unnamed;

import com.iflytek.music.HomePageActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Addresses of the search app's services under host + path (config domainname + rootname).
 * Page names follow the requests' endpoint strings; the session id and token of the signed-in
 * user travel as sid and token.
 */
public class MusicUrlBuilder {

	/**
	 * host and path are joined with no separator added, and page names are appended directly, so
	 * the base must end with the separator: host "H" and path "P/" give "HP/".
	 */
	private String base;

	public MusicUrlBuilder(String host, String path) {
		init(host, path);
	}

	public void init(String host, String path) {
		base = host + path;
	}

	private static String encode(String value) {
		// null becomes empty, so a missing session gives "sid=" and not "sid=null".
		if (value == null)
			return "";
		try {
			// Form encoding turns a space into '+' and '&' into "%26", so a value cannot break the
			// query string.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	private String page(String name) {
		// Base "B/", name "config", sid "s1" and token "t" give "B/config.aspx?sid=s1&token=t".
		return base + name + ".aspx?sid=" + encode(HomePageActivity.sessionId) + "&token=" + encode(HomePageActivity.token);
	}

	public String buildUrl(String cacheId) {
		return page("category") + "&cacheid=" + encode(cacheId);
	}

	public String getTextSearchUrl(String query) {
		return page("textsearch") + "&key=" + encode(query);
	}

	public String getSearchUrl(String cacheId, int start, int count) {
		// start and count are paging bounds, appended as plain decimal numbers.
		return page("textsearch") + "&cacheid=" + encode(cacheId) + "&start=" + start + "&count=" + count;
	}

	public String getSuggestUrl(String key) {
		return page("suggest") + "&key=" + encode(key);
	}

	public String getSubmitScoreUrl() {
		return page("submitscore");
	}

	public String getQueryChallengeChartUrl(String songName) {
		return page("querychallengepm") + "&songname=" + encode(songName);
	}

	public String getQueryChallengeRecordUrl() {
		return page("querychallenge");
	}

	public String getDownChallengeSongsUrl(String songName) {
		return page("downChallengesongs") + "&songname=" + encode(songName);
	}

	public String getDownChallengeLrcUrl(String songName) {
		return page("downchallengelrc") + "&songname=" + encode(songName);
	}

	/** Timed lyric text ([mm:ss.xx] lines) of a song id. */
	public String getLyricsUrl(String id) {
		return page("lrc") + "&id=" + encode(id);
	}

	public String getQueryChallengeSongsUrl(String cacheId) {
		return page("queryChallengesongs") + "&cacheid=" + encode(cacheId);
	}

	public String getQueryColorringUrl(String ringId) {
		return page("querycolorring") + "&id=" + encode(ringId);
	}

	public String getConfigUrl() {
		return page("config");
	}

	public String getResourceUrl(String id) {
		return page("resource") + "&id=" + encode(id);
	}

	public String getOrderUrl(String id, int kind) {
		// kind is appended as a plain number after the encoded id.
		return page("order") + "&id=" + encode(id) + "&kind=" + kind;
	}

	public String getRegisterUrl(String serviceId) {
		return page("register") + "&serviceid=" + encode(serviceId);
	}

	public String getDownloadUrl(String orderAddress) {
		return page("download") + "&address=" + encode(orderAddress);
	}

	public String getDescriptionUrl(String key) {
		return page("description") + "&key=" + encode(key);
	}

	/** Null when nobody is signed in. */
	public String getSubInfoUrl() {
		// Callers have to check for null before they send a request.
		if (HomePageActivity.sessionId == null || HomePageActivity.sessionId.length() == 0)
			return null;
		return page("subinfo");
	}

	/** LT order of a ringtone, song or colour ring; album/url carry the kind's codes. */
	public String getUserResetUrl(String name, String title, String album, String url, String singer, String artist) {
		return page("userreset") + "&name=" + encode(name) + "&title=" + encode(title) + "&album=" + encode(album)
				+ "&url=" + encode(url) + "&singer=" + encode(singer) + "&artist=" + encode(artist);
	}

	public String buildDownloadUrl(String name, String title, String album, String url, String singer, String artist) {
		// Returns the same address as getUserResetUrl for the same arguments.
		return getUserResetUrl(name, title, album, url, singer, artist);
	}

	public String getSongListUrl(String url) {
		return page("songlist") + "&url=" + encode(url);
	}

	public String getRingUrl(String id) {
		return page("ring") + "&id=" + encode(id);
	}

	public String getFullSongUrl(String id) {
		return page("fullsong") + "&id=" + encode(id);
	}

	/** Streaming location of a song id; in WAP mode on the local server. */
	public String resolveUrl(String id) {
		// The listen page address is built in full first and only then handed to the app for
		// conversion.
		return SoMusicApp.getInstance().toLocalUrl(page("listen") + "&id=" + encode(id));
	}
}
