/*
 * Stand-in for the product's servers: the data behind them (songs, categories, users, points,
 * challenge records, sessions, captcha and SMS codes, billing state), loaded from data.xml.
 */
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Store {

	public static class Song {
		public String id, ring, title, singer, album, added;
		public List<String> categories = new ArrayList<String>();
		public List<String> lines = new ArrayList<String>();

		public String lyrics() {
			return String.join("\n", lines);
		}
	}

	public static class Category {
		public String id, type, title;
		public Category parent;
		public List<Category> children = new ArrayList<Category>();
	}

	public static class User {
		public String phone, name, password;
		public int pointThisMonth, pointThisWeek, totalPoint;
		public boolean subscribed;
	}

	public static class Record {
		public String phone, songId, time;
		public int score;
	}

	/** A question sent out and not yet answered: its right answer and the song asked about. */
	public static class Question {
		public String id, answer;
		public Song song;
	}

	final Map<String, String> settings = new HashMap<String, String>();
	final List<Song> songs = new ArrayList<Song>();
	final Map<String, Category> categories = new LinkedHashMap<String, Category>();
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final List<Record> records = new ArrayList<Record>();
	final Map<String, String> sessions = new HashMap<String, String>();
	final Map<String, String> captchas = new HashMap<String, String>();
	/** Key (phone or the token handed out with the code) to the SMS code sent. */
	final Map<String, String> smsCodes = new HashMap<String, String>();
	/** Token handed out with an SMS code to the phone it was sent to. */
	final Map<String, String> smsTokens = new HashMap<String, String>();
	final Map<String, Question> questions = new HashMap<String, Question>();
	final Set<String> paid = new HashSet<String>();
	/** Search cache id to the keyword searched, for further pages. */
	final Map<String, String> searches = new HashMap<String, String>();
	final SecureRandom random = new SecureRandom();
	String lastCaptcha, lastSms, lastSmsPhone;
	/** The number the last ringtone SMS check proved: the handset that opens the ring's address. */
	volatile String handset;

	public Store() {
		try (InputStream in = open()) {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			for (Element e : children(root)) {
				String tag = e.getTagName();
				if (tag.equals("setting")) {
					settings.put(e.getAttribute("name"), e.getAttribute("value"));
				} else if (tag.equals("category")) {
					readCategory(e, null);
				} else if (tag.equals("song")) {
					Song s = new Song();
					s.id = e.getAttribute("id");
					s.ring = e.getAttribute("ring");
					s.title = e.getAttribute("title");
					s.singer = e.getAttribute("singer");
					s.album = e.getAttribute("album");
					s.added = e.getAttribute("added");
					Collections.addAll(s.categories, e.getAttribute("categories").trim().split("\\s+"));
					for (Element line : children(e)) {
						s.lines.add(line.getTextContent().trim());
					}
					songs.add(s);
				} else if (tag.equals("user")) {
					User u = new User();
					u.phone = e.getAttribute("phone");
					u.name = e.getAttribute("name");
					u.password = e.getAttribute("password");
					u.pointThisMonth = Integer.parseInt(e.getAttribute("pointthismonth"));
					u.pointThisWeek = Integer.parseInt(e.getAttribute("pointthisweek"));
					u.totalPoint = Integer.parseInt(e.getAttribute("totalpoint"));
					users.put(u.phone, u);
				} else if (tag.equals("record")) {
					Record r = new Record();
					r.phone = e.getAttribute("phone");
					r.songId = e.getAttribute("song");
					r.score = Integer.parseInt(e.getAttribute("score"));
					r.time = e.getAttribute("time");
					records.add(r);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("stand-in data not readable", e);
		}
	}

	/** The data file from the test classpath (standin/data.xml), else from stubs/server/data. */
	private static InputStream open() throws Exception {
		InputStream in = Store.class.getResourceAsStream("/standin/data.xml");
		if (in != null) {
			return in;
		}
		return new FileInputStream(new File(System.getProperty("standin.data", "stubs/server/data/data.xml")));
	}

	private void readCategory(Element e, Category parent) {
		Category c = new Category();
		c.id = e.getAttribute("id");
		c.type = e.getAttribute("type");
		c.title = e.getAttribute("title");
		c.parent = parent;
		if (parent != null) {
			parent.children.add(c);
		}
		categories.put(c.id, c);
		for (Element child : children(e)) {
			readCategory(child, c);
		}
	}

	static List<Element> children(Element e) {
		List<Element> list = new ArrayList<Element>();
		NodeList nodes = e.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				list.add((Element) nodes.item(i));
			}
		}
		return list;
	}

	public String setting(String name) {
		String value = settings.get(name);
		return value == null ? "" : value;
	}

	/** The price setting is in yuan; the quiz game reads a price in fen. */
	long priceInFen() {
		return Math.round(Double.parseDouble(setting("price")) * 100);
	}

	int intSetting(String name) {
		return Integer.parseInt(setting(name));
	}

	// ---------------------------------------------------------------- songs and categories

	/** A song by id, ring number, title, or a name of the form "title(...)" / "singer(title)". */
	public synchronized Song song(String key) {
		if (key == null) {
			return null;
		}
		String k = key.trim();
		for (Song s : songs) {
			if (k.equals(s.id) || k.equals(s.ring) || k.equalsIgnoreCase(s.title)) {
				return s;
			}
		}
		for (Song s : songs) {
			if (k.contains(s.title) || k.contains(s.ring)) {
				return s;
			}
		}
		return null;
	}

	/** Songs whose title, singer, album or lyrics contain every word of the keyword. */
	public synchronized List<Song> search(String keyword) {
		List<Song> found = new ArrayList<Song>();
		String[] words = keyword == null ? new String[0] : keyword.trim().toLowerCase().split("\\s+");
		for (Song s : songs) {
			String text = (s.title + " " + s.singer + " " + s.album + " " + s.lyrics()).toLowerCase();
			boolean all = true;
			for (String w : words) {
				all &= text.contains(w);
			}
			if (all) {
				found.add(s);
			}
		}
		return found;
	}

	public synchronized List<Category> searchCategories(String keyword) {
		List<Category> found = new ArrayList<Category>();
		for (Category c : categories.values()) {
			if (c.parent != null && "1001".equals(c.type) && keyword != null && keyword.trim().length() > 0
					&& c.title.contains(keyword.trim())) {
				found.add(c);
			}
		}
		return found;
	}

	public synchronized List<Song> songsIn(String categoryId) {
		List<Song> list = new ArrayList<Song>();
		for (Song s : songs) {
			if (s.categories.contains(categoryId)) {
				list.add(s);
			}
		}
		return list;
	}

	/** Songs of a challenge list: 1102 newest first, otherwise most challenged first. */
	public synchronized List<Song> challengeSongs(String cacheId) {
		Category c = categories.get(cacheId);
		List<Song> list = new ArrayList<Song>(songs);
		if (c != null && "1102".equals(c.type)) {
			list.sort(Comparator.comparing((Song s) -> s.added).reversed());
		} else {
			list.sort(Comparator.comparingInt((Song s) -> -recordsOf(s).size()));
		}
		return list;
	}

	public synchronized List<Record> recordsOf(Song song) {
		List<Record> list = new ArrayList<Record>();
		for (Record r : records) {
			if (r.songId.equals(song.id)) {
				list.add(r);
			}
		}
		list.sort(Comparator.comparingInt((Record r) -> -r.score));
		return list;
	}

	public synchronized List<Record> recordsOf(User user) {
		List<Record> list = new ArrayList<Record>();
		for (Record r : records) {
			if (user != null && r.phone.equals(user.phone)) {
				list.add(0, r);
			}
		}
		return list;
	}

	public synchronized Record addRecord(User user, Song song, int score) {
		Record r = new Record();
		r.phone = user.phone;
		r.songId = song.id;
		r.score = score;
		r.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		records.add(r);
		return r;
	}

	public synchronized String nameOf(String phone) {
		User u = users.get(phone);
		return u == null ? phone : u.name;
	}

	// ---------------------------------------------------------------- users, points, sessions

	public synchronized List<User> ranking() {
		List<User> list = new ArrayList<User>(users.values());
		list.sort(Comparator.comparingInt((User u) -> -u.pointThisMonth));
		return list;
	}

	public synchronized int rankOf(User user) {
		return ranking().indexOf(user) + 1;
	}

	public static String level(int totalPoint) {
		return totalPoint >= 2000 ? "音乐达人" : totalPoint >= 1000 ? "资深歌迷" : totalPoint >= 300 ? "歌迷" : "新手";
	}

	public synchronized void addPoints(User user, int points) {
		user.pointThisMonth += points;
		user.pointThisWeek += points;
		user.totalPoint += points;
	}

	public synchronized String openSession(User user) {
		String id = "S" + token(19);
		sessions.put(id, user.phone);
		return id;
	}

	/** The user of a session id; a somusic sid (the session without its last six characters) also matches. */
	public synchronized User sessionUser(String session) {
		if (session == null || session.length() == 0) {
			return null;
		}
		String phone = sessions.get(session);
		if (phone == null) {
			for (Map.Entry<String, String> e : sessions.entrySet()) {
				if (e.getKey().length() == session.length() + 6 && e.getKey().startsWith(session)) {
					phone = e.getValue();
				}
			}
		}
		return phone == null ? null : users.get(phone);
	}

	public synchronized void closeSessions(String phone) {
		sessions.values().removeIf(phone::equals);
	}

	// ---------------------------------------------------------------- codes and billing

	String token(int length) {
		StringBuilder sb = new StringBuilder();
		while (sb.length() < length) {
			sb.append(Integer.toHexString(random.nextInt(16)).toUpperCase());
		}
		return sb.toString();
	}

	/** A new captcha code under a new key; returns the key. */
	public synchronized String newCaptcha() {
		String key = "U" + token(11);
		String alphabet = "ABCDEFGHJKMNPQRSTUVWXY3456789";
		StringBuilder code = new StringBuilder();
		// six characters: the guest order and ringtone screens take only a 6-character code
		for (int i = 0; i < 6; i++) {
			code.append(alphabet.charAt(random.nextInt(alphabet.length())));
		}
		captchas.put(key, code.toString());
		lastCaptcha = code.toString();
		return key;
	}

	public synchronized String captcha(String key) {
		return captchas.get(key);
	}

	/** Checks a typed captcha (case ignored); a key is used up by its check. */
	public synchronized boolean checkCaptcha(String key, String typed) {
		String code = key == null ? null : captchas.remove(key);
		return code != null && typed != null && code.equalsIgnoreCase(typed.trim());
	}

	/** Sends (prints) a new SMS code to a phone; returns the token that stands for it. */
	public synchronized String sendSms(String phone, String text) {
		String code = String.format("%06d", random.nextInt(1000000));
		String tok = "T" + token(11);
		smsCodes.put(phone, code);
		smsCodes.put(tok, code);
		smsTokens.put(tok, phone);
		lastSms = code;
		lastSmsPhone = phone;
		System.out.println("[stand-in SMS to " + phone + "] " + text + code);
		return tok;
	}

	public synchronized void sendSmsText(String phone, String text) {
		lastSmsPhone = phone;
		System.out.println("[stand-in SMS to " + phone + "] " + text);
	}

	/** Phone behind a key that is either a phone number or a token handed out with an SMS code. */
	public synchronized String phoneOf(String key) {
		String phone = smsTokens.get(key);
		return phone != null ? phone : key;
	}

	public synchronized boolean checkSms(String key, String typed) {
		String code = key == null ? null : smsCodes.get(key);
		return code != null && typed != null && code.equals(typed.trim());
	}

	public synchronized boolean isPaid(String phone) {
		return phone != null && paid.contains(phone);
	}

	/** Registers (subscribes) a number. Billing: only a number marked paid gets through. */
	public synchronized User subscribe(String phone, String password) {
		if (!isPaid(phone)) {
			return null;
		}
		User u = users.get(phone);
		if (u == null) {
			u = new User();
			u.phone = phone;
			u.name = phone;
			users.put(phone, u);
		}
		u.password = password;
		u.subscribed = true;
		return u;
	}

	/** Sign-in stand-in: only subscribed numbers with their password. */
	public synchronized User login(String phone, String password) {
		User u = phone == null ? null : users.get(phone);
		return u != null && u.subscribed && u.password.equals(password) ? u : null;
	}
}
