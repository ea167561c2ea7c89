/*
 * Stand-in for the product's servers (quiz-game portal and SOAP game service, music search,
 * challenge, ordering, voice-search and update servers). JDK only; answers every request of both
 * programs from the data in data.xml. Billing answers unpaid unless a test calls markPaid; the
 * sign-in accepts only numbers that subscribed. Run alone: java standin.StandInServer [port].
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class StandInServer implements HttpHandler {

	/** One request: method, path segments, parameters (names in lower case) and body. */
	static class Req {
		HttpExchange ex;
		String method, path, key = "", tail = "", ext = "";
		List<String> segments = new ArrayList<String>();
		Map<String, String> p = new HashMap<String, String>();
		byte[] body;
		/** Bytes a second for file bodies (test-only setting "throttle"); 0 sends them at once. */
		int rate;
		/** False when the test-only setting "ranges" is "off": Range headers are then ignored, as some servers do. */
		boolean ranges;

		String get(String... names) {
			for (String n : names) {
				String v = p.get(n);
				if (v != null && v.length() > 0) {
					return v;
				}
			}
			return null;
		}

		int num(int dflt, String... names) {
			try {
				return Integer.parseInt(get(names).trim());
			} catch (RuntimeException e) {
				return dflt;
			}
		}
	}

	static final String[] KEYS = { "config", "startconfig", "configinfo", "loadconfig", "getconfig", "update", "soft",
			"checkupdate", "softupdate", "upgrade", "version", "award", "listenfile", "captcha", "checknum", "imagecode",
			"logincodeimage", "pwdcodeimage", "getpwdcodeimage", "othercodeimage", "codeimage", "login", "autologin",
			"getpwd", "findpwd", "randomcode", "randomcodecaller", "sms", "getsm", "checksm", "subscribe", "register",
			"userring", "userringsession", "userringcaller", "orderring", "userpoint", "userpointsession", "userpointinfo",
			"pointinfo", "points", "userpointrank", "pointrank", "ranking", "unsubscribe", "traffic", "trafficupload",
			"category", "textsearch", "search", "suggest", "querychallengesongs", "querychallenge", "querychallengepm",
			"downchallengesongs", "downchallengelrc", "querycolorring", "submitscore", "description", "subinfo",
			"userreset", "songlist", "resource", "queryresource", "order", "download", "accompany", "accompaniment",
			"score", "lrc", "listen", "stream", "ring", "ringtone", "fullsong", "voice", "voicesearch", "record",
			"package", "checkcode", "colorring", "cover" };

	private final Store store = new Store();
	private final int port;
	private final HttpServer http;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public StandInServer(int port) throws IOException {
		this.port = port;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		http.createContext("/", this);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 8090);
		new StandInServer(port);
		System.out.println("stand-in server on " + "http://127.0.0.1:" + port + "/");
	}

	public void stop() {
		http.stop(0);
	}

	// ------------------------------------------------------------------ test-only calls

	/** Billing: the only way a number gets paid. */
	public void markPaid(String phone) {
		synchronized (store) {
			store.paid.add(phone);
		}
	}

	public String lastSmsCode() {
		return store.lastSms;
	}

	public String lastSmsPhone() {
		return store.lastSmsPhone;
	}

	public String lastCaptchaCode() {
		return store.lastCaptcha;
	}

	/** Changes a setting of the config and update replies (e.g. latestversion), or "throttle" (file bodies' bytes a second) and "ranges". */
	public void setting(String name, String value) {
		synchronized (store) {
			store.settings.put(name, value);
		}
	}

	/** Method and URI of every request served so far, oldest first. */
	public List<String> requests() {
		synchronized (requests) {
			return new ArrayList<String>(requests);
		}
	}

	public String base() {
		return "http://127.0.0.1:" + port + "/";
	}

	public String root() {
		return base() + store.setting("rootname");
	}

	// ------------------------------------------------------------------ dispatch

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			Req r = read(ex);
			requests.add(r.method + " " + ex.getRequestURI());
			System.out.println("[stand-in] " + r.method + " " + ex.getRequestURI());
			dispatch(r);
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private Req read(HttpExchange ex) throws IOException {
		Req r = new Req();
		r.ex = ex;
		r.method = ex.getRequestMethod();
		r.rate = store.setting("throttle").isEmpty() ? 0 : store.intSetting("throttle");
		r.ranges = !store.setting("ranges").equals("off");
		r.body = ex.getRequestBody().readAllBytes();
		r.path = utf8(ex.getRequestURI().getRawPath());
		params(r, ex.getRequestURI().getRawQuery());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.contains("x-www-form-urlencoded")) {
			params(r, new String(r.body, StandardCharsets.ISO_8859_1));
		}
		for (String s : r.path.split("/")) {
			if (s.length() > 0) {
				r.segments.add(s);
			}
		}
		// The key is the last segment that names a request; what follows it is the tail.
		for (int i = r.segments.size() - 1; i >= 0; i--) {
			String s = r.segments.get(i), name = s.toLowerCase();
			int dot = name.lastIndexOf('.');
			if (dot > 0) {
				name = name.substring(0, dot);
			}
			if (java.util.Arrays.asList(KEYS).contains(name)) {
				r.key = name;
				r.ext = dot > 0 ? s.substring(dot + 1).toLowerCase() : "";
				r.tail = String.join("/", r.segments.subList(i + 1, r.segments.size()));
				break;
			}
		}
		if (r.tail.length() > 0) {
			String last = r.segments.get(r.segments.size() - 1);
			int dot = last.lastIndexOf('.');
			r.ext = dot > 0 ? last.substring(dot + 1).toLowerCase() : "";
			r.p.put("_tail", dot > 0 ? last.substring(0, dot) : last);
		}
		return r;
	}

	private static void params(Req r, String query) {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			if (name.length() > 0 && !r.p.containsKey(name.toLowerCase())) {
				r.p.put(name.toLowerCase(), utf8(value));
			}
		}
	}

	/** URL-decodes as UTF-8; raw UTF-8 bytes that arrived as Latin-1 characters are mended too. */
	static String utf8(String s) {
		try {
			s = URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
		} catch (RuntimeException | java.io.UnsupportedEncodingException e) {
			// a lone % stays as sent
		}
		boolean latin = false;
		for (char c : s.toCharArray()) {
			if (c > 0xff) {
				return s;
			}
			latin |= c >= 0x80;
		}
		return latin ? new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : s;
	}

	private void dispatch(Req r) throws Exception {
		String action = r.ex.getRequestHeaders().getFirst("SOAPAction");
		String text = new String(r.body, StandardCharsets.UTF_8);
		if ("POST".equals(r.method) && (action != null || text.contains("Envelope"))) {
			soap(r, action);
			return;
		}
		String cmd = r.get("cmd") == null ? "" : r.get("cmd").toLowerCase();
		String key = r.key;
		if (cmd.equals("getsm") || cmd.equals("checksm")) {
			key = cmd;
		} else if (cmd.equals("order") && r.get("ringno") != null) {
			key = "orderring";
		} else if (key.contains("captcha") || key.contains("image") || key.equals("checknum") || key.equals("checkcode")) {
			key = "captcha";
		} else if (r.segments.size() > 0 && r.ext.equals("apk")) {
			key = "package";
		} else if ("POST".equals(r.method) && key.length() == 0 && r.body.length > 0) {
			key = "voice";
		}
		switch (key) {
		case "config": case "startconfig": case "configinfo": case "loadconfig": case "getconfig":
			xml(r, config());
			break;
		case "update": case "soft": case "checkupdate": case "softupdate": case "upgrade": case "version":
			xml(r, new Xml("result").add("returnresult", store.setting("versioncode"))
					.add("desc", store.setting("latestversion"))
					.add("downurl", root() + "package/MusicIMC-" + store.setting("latestversion") + ".apk").done());
			break;
		case "package":
			file(r, Media.updatePackage(store.setting("latestversion")), "application/vnd.android.package-archive", "MusicIMC.apk");
			break;
		case "award":
			award(r);
			break;
		case "cover":
			Store.Song pictured = store.song(r.get("_tail", "id"));
			file(r, Media.picture(pictured == null ? "?" : pictured.album), "image/png", null);
			break;
		case "listenfile": case "listen": case "stream": case "accompany": case "accompaniment":
			audio(r, false);
			break;
		case "ring": case "ringtone": case "fullsong":
			audio(r, true);
			break;
		case "lrc":
			Store.Song sung = store.song(r.get("_tail", "id", "songid"));
			send(r.ex, 200, "text/plain; charset=utf-8", Media.lyrics(sung == null ? new Store.Song() : sung));
			break;
		case "score":
			Store.Song song = store.song(r.get("_tail", "id", "songid"));
			if (song == null) {
				send(r.ex, 404, "text/plain", "no such song".getBytes(StandardCharsets.UTF_8));
			} else {
				// Served transformed: each byte XORed in turn with the app's key (DisplayLyricsHandler.DES_KEY); jnitest.c undoes it.
				byte[] sc = Media.scoreFile(song), xor = "CHANGEME".getBytes(StandardCharsets.US_ASCII);
				for (int i = 0; i < sc.length; i++) {
					sc[i] ^= xor[i % xor.length];
				}
				file(r, sc, "application/octet-stream", song.id + ".sc");
			}
			break;
		case "captcha":
			captcha(r);
			break;
		case "login": case "autologin":
			login(r);
			break;
		case "getpwd": case "findpwd":
			findPassword(r);
			break;
		case "randomcode": case "randomcodecaller": case "sms": case "getsm":
			smsCode(r);
			break;
		case "checksm":
			checkSms(r);
			break;
		case "subscribe":
			subscribe(r);
			break;
		case "register":
			if (r.get("caller", "pwd") != null) {
				subscribe(r);
			} else {
				MusicReplies.register(this, r);
			}
			break;
		case "userring": case "userringsession": case "userringcaller": case "orderring":
			orderRing(r);
			break;
		case "userpoint": case "userpointsession": case "userpointinfo": case "pointinfo": case "points":
			points(r);
			break;
		case "userpointrank": case "pointrank": case "ranking":
			ranking(r);
			break;
		case "unsubscribe":
			unsubscribe(r);
			break;
		case "traffic": case "trafficupload":
			xml(r, new Xml("result").result(true, "已记录 " + r.num(0, "traffic") + " 字节").done());
			break;
		case "voice": case "voicesearch": case "record":
			MusicReplies.voice(this, r);
			break;
		default:
			if (!MusicReplies.handle(this, r, key)) {
				send(r.ex, 404, "text/xml; charset=utf-8",
						new Xml("result").result(false, "unknown request " + r.path).done().getBytes(StandardCharsets.UTF_8));
			}
		}
	}

	Store store() {
		return store;
	}

	// ------------------------------------------------------------------ replies

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		send(ex, status, type, body, 0);
	}

	/** With a rate, the body goes out a tenth of the rate every 100 ms. */
	static void send(HttpExchange ex, int status, String type, byte[] body, int rate) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		if ("HEAD".equals(ex.getRequestMethod())) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
			ex.sendResponseHeaders(status, -1);
			return;
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		int step = rate > 0 ? Math.max(1, rate / 10) : Math.max(1, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			for (int i = 0; i < body.length; i += step) {
				out.write(body, i, Math.min(step, body.length - i));
				if (rate > 0 && i + step < body.length) {
					out.flush();
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						throw new IOException(e);
					}
				}
			}
		}
	}

	static void xml(Req r, String xml) throws IOException {
		send(r.ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	/** A file, or the part of it that a Range header (bytes=N- or bytes=N-M) asks for. */
	static void file(Req r, byte[] data, String type, String name) throws IOException {
		if (name != null) {
			r.ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
		}
		String range = r.ex.getRequestHeaders().getFirst("Range");
		r.ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (r.ranges && range != null && range.startsWith("bytes=")) {
			String[] parts = range.substring(6).split("-", -1);
			int from = Integer.parseInt(parts[0].trim());
			int to = parts.length > 1 && parts[1].trim().length() > 0 ? Integer.parseInt(parts[1].trim()) : data.length - 1;
			if (from >= data.length) {
				r.ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
				send(r.ex, 416, type, new byte[0]);
				return;
			}
			to = Math.min(to, data.length - 1);
			r.ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
			send(r.ex, 206, type, java.util.Arrays.copyOfRange(data, from, to + 1), r.rate);
			return;
		}
		send(r.ex, 200, type, data, r.rate);
	}

	/** The user of the session a request carries (sessionid, or somusic's sid + token). */
	Store.User user(Req r) {
		String session = r.get("sessionid", "imcsessionid", "session");
		if (session == null && r.get("sid") != null) {
			session = r.get("sid") + (r.get("token", "t") == null ? "" : r.get("token", "t"));
		}
		return store.sessionUser(session);
	}

	/** The phone a billing request is for: the session's user, else a caller / phone parameter. */
	String payer(Req r) {
		Store.User u = user(r);
		return u != null ? u.phone : store.phoneOf(r.get("caller", "phone", "msisdn"));
	}

	private String config() {
		Xml x = new Xml("config");
		for (String name : new String[] { "spnumber", "domainname", "rootname", "remainchallengetimes", "latestversion",
				"compatiblelowestversion", "lastestupdatedtime", "friendrecommendcontent", "userstatus", "registerdesc",
				"advertising" }) {
			x.add(name, name.equals("domainname") ? base() : store.setting(name));
		}
		x.open("searchrecommends");
		for (String word : hotWords()) {
			x.add("content", word);
		}
		x.close();
		x.add("showawardinfo", store.setting("showawardinfo")).add("awardadpic", store.setting("awardadpic"))
				.add("promotepic", root() + "award.png");
		return x.done();
	}

	/** Hot words: singers and titles of the most challenged songs. */
	List<String> hotWords() {
		Set<String> words = new LinkedHashSet<String>();
		for (Store.Song s : store.challengeSongs("")) {
			if (words.size() < 6) {
				words.add(s.title);
				words.add(s.singer);
			}
		}
		return new ArrayList<String>(words);
	}

	private void award(Req r) throws IOException {
		String month = r.get("monthno") != null ? r.get("monthno") : new SimpleDateFormat("yyyyMM").format(new Date());
		if (r.ext.equals("png")) {
			file(r, Media.picture(month), "image/png", null);
			return;
		}
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + month
				+ "</title></head><body><h3>" + Xml.escape(store.setting("showawardinfo")) + " " + month + "</h3><ol>");
		List<Store.User> ranking = store.ranking();
		for (int i = 0; i < Math.min(3, ranking.size()); i++) {
			html.append("<li>").append(Xml.escape(ranking.get(i).name)).append(" ").append(ranking.get(i).pointThisMonth).append("</li>");
		}
		send(r.ex, 200, "text/html; charset=utf-8", html.append("</ol></body></html>").toString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * A song's tune: question clips, the player's stream and accompaniment are free; rings and full songs are billed,
	 * to the address's payer or, where it names none (a guest's ring), to the handset its SMS check proved.
	 */
	private void audio(Req r, boolean billed) throws IOException {
		Store.Song song = store.song(r.get("_tail", "id", "songid", "ringno"));
		if (song == null) {
			send(r.ex, 404, "text/plain", "no such song".getBytes(StandardCharsets.UTF_8));
		} else if (billed && !store.isPaid(payer(r) != null ? payer(r) : store.handset)) {
			send(r.ex, 402, "text/xml; charset=utf-8", new Xml("result").result(false, "未付费").done().getBytes(StandardCharsets.UTF_8));
		} else {
			file(r, Media.audio(song), "audio/x-wav", song.id + ".mp3");
		}
	}

	private void captcha(Req r) throws IOException {
		if (r.ext.equals("png") || "png".equals(r.get("format"))) {
			String code = store.captcha(r.get("ustring", "_tail"));
			file(r, Media.captcha(code == null ? "????" : code), "image/png", null);
			return;
		}
		xml(r, captchaReply(new Xml("result").result(true, "请输入图中的验证码")).done());
	}

	/** Adds a new captcha: ustring = its key, image = its PNG in base64. */
	private Xml captchaReply(Xml x) {
		String key = store.newCaptcha();
		return x.add("ustring", key).add("image", Base64.getEncoder().encodeToString(Media.captcha(store.captcha(key))));
	}

	private void login(Req r) throws IOException {
		String phone = r.get("caller", "phone"), password = r.get("pwd", "password");
		Store.User session = store.sessionUser(r.get("sessionid"));
		if (r.get("rcode") == null && session != null && session.phone.equals(phone) && session.subscribed) {
			xml(r, new Xml("result").result(true, "自动登录成功").add("sessionid", r.get("sessionid")).add("ustring", session.name).done());
			return;
		}
		if (r.get("rcode") != null && !store.checkCaptcha(r.get("ustring"), r.get("rcode"))) {
			xml(r, captchaReply(new Xml("result").result(false, "验证码错误").add("sessionid", "")).done());
			return;
		}
		Store.User u = store.login(phone, password);
		if (u == null) {
			Store.User known = phone == null ? null : store.users.get(phone);
			String why = known != null && !known.subscribed ? "该号码尚未订购，请先注册" : "号码或密码错误";
			xml(r, captchaReply(new Xml("result").result(false, why).add("sessionid", "")).done());
			return;
		}
		xml(r, new Xml("result").result(true, "登录成功").add("sessionid", store.openSession(u)).add("ustring", u.name).add("image", "").done());
	}

	private void findPassword(Req r) throws IOException {
		String phone = r.get("caller", "phone");
		if (!store.checkCaptcha(r.get("ustring"), r.get("rcode"))) {
			xml(r, captchaReply(new Xml("result").result(false, "验证码错误")).done());
			return;
		}
		Store.User u = phone == null ? null : store.users.get(phone);
		if (u == null || !u.subscribed) {
			xml(r, new Xml("result").result(false, "该号码尚未注册").done());
			return;
		}
		store.sendSmsText(phone, "您的密码是" + u.password);
		xml(r, new Xml("result").result(true, "密码已通过短信发送到" + phone).add("ustring", phone).add("image", "").done());
	}

	private void smsCode(Req r) throws IOException {
		String phone = r.get("caller", "phone", "_tail");
		if (phone == null || !phone.matches("1\\d{10}")) {
			xml(r, new Xml("result").result(false, "请输入正确的手机号码").done());
			return;
		}
		// A guest's request carries the captcha it was shown: when it names one, the typed code must match.
		String key = r.get("ustring");
		if (key != null && store.captcha(key) != null && !store.checkCaptcha(key, r.get("rcode"))) {
			xml(r, new Xml("result").result(false, "验证码错误").done());
			return;
		}
		String use = "subscribe".equals(r.get("use")) ? "注册验证码：" : "验证码：";
		String token = store.sendSms(phone, use);
		xml(r, new Xml("result").result(true, "验证码已发送到" + phone).add("ustring", token).add("image", "0").done());
	}

	private void checkSms(Req r) throws IOException {
		String key = r.get("ustring", "caller", "_tail");
		boolean ok = store.checkSms(key, r.get("rcode"));
		if (ok && "other".equals(r.get("use"))) {
			store.handset = store.phoneOf(key);
		}
		xml(r, new Xml("result").result(ok, ok ? "验证成功" : "短信验证码错误").add("ustring", key == null ? "" : key).add("image", ok ? "1" : "0").done());
	}

	/** Registration is the subscription: SMS code checked, then billing (unpaid unless a test paid). */
	private void subscribe(Req r) throws IOException {
		String phone = r.get("caller", "phone"), password = r.get("pwd", "password");
		if (phone == null || password == null || !store.checkSms(phone, r.get("rcode"))) {
			xml(r, new Xml("result").result(false, "短信验证码错误").add("sessionid", "").done());
			return;
		}
		Store.User u = store.subscribe(phone, password);
		if (u == null) {
			xml(r, new Xml("result").result(false, "未付费，订购未完成").add("sessionid", "").done());
			return;
		}
		xml(r, new Xml("result").result(true, "注册成功").add("sessionid", store.openSession(u)).done());
	}

	/** Ring-back tone order: by session, or by phone / SMS token with the SMS code; then billing. */
	private void orderRing(Req r) throws IOException {
		String phone;
		String session = r.get("sessionid");
		if (session != null) {
			Store.User u = store.sessionUser(session);
			if (u == null) {
				xml(r, new Xml("result").result(false, "请先登录").done());
				return;
			}
			phone = u.phone;
		} else {
			String key = r.get("caller", "ustring", "phone", "_tail");
			if (!store.checkSms(key, r.get("rcode"))) {
				xml(r, new Xml("result").result(false, "验证码错误").done());
				return;
			}
			phone = store.phoneOf(key);
		}
		Store.Song song = store.song(r.get("ringno"));
		if (song == null) {
			xml(r, new Xml("result").result(false, "铃音不存在").done());
		} else if (!store.isPaid(phone)) {
			xml(r, new Xml("result").result(false, "未付费，订购未完成").done());
		} else {
			xml(r, new Xml("result").result(true, "《" + song.title + "》彩铃订购成功").done());
		}
	}

	private void points(Req r) throws IOException {
		Store.User u = store.sessionUser(r.get("sessionid", "_tail"));
		if (u == null) {
			xml(r, new Xml("result").result(false, "请先登录").done());
			return;
		}
		xml(r, new Xml("result").result(true, "我的积分").add("pointthismonth", u.pointThisMonth).add("totalpoint", u.totalPoint)
				.add("levelDesc", Store.level(u.totalPoint)).add("rank", store.rankOf(u)).done());
	}

	private void ranking(Req r) throws IOException {
		Xml x = new Xml("result").result(true, "积分排行");
		// Ordered by userpoints, the column the list shows; store.ranking() is this month's order.
		List<Store.User> ranking = store.ranking();
		ranking.sort(Comparator.comparingInt((Store.User u) -> -u.totalPoint));
		for (int i = 0; i < Math.min(ranking.size(), Integer.parseInt(store.setting("pagesize"))); i++) {
			Store.User u = ranking.get(i);
			x.open("item").add("phonenum", u.phone).add("userpoints", u.totalPoint).add("pointthismonth", u.pointThisMonth)
					.add("pointthisweek", u.pointThisWeek).add("userrank", i + 1).close();
		}
		xml(r, x.done());
	}

	private void unsubscribe(Req r) throws IOException {
		String phone = r.get("caller", "phone", "_tail");
		Store.User u = phone == null ? null : store.users.get(phone);
		if (u == null || !u.subscribed) {
			xml(r, new Xml("result").result(false, "该号码未订购").done());
			return;
		}
		synchronized (store) {
			u.subscribed = false;
			store.closeSessions(phone);
		}
		xml(r, new Xml("result").result(true, "退订成功").done());
	}

	// ------------------------------------------------------------------ SOAP (quiz game service)

	private void soap(Req r, String action) throws Exception {
		Element body = null;
		org.w3c.dom.Document doc;
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(r.body));
		for (Element e : Store.children(doc.getDocumentElement())) {
			if ("Body".equals(e.getLocalName()) && !Store.children(e).isEmpty()) {
				body = Store.children(e).get(0);
			}
		}
		String method = body != null ? body.getLocalName() : action.substring(action.lastIndexOf('/') + 1).replace("\"", "");
		Map<String, String> in = new HashMap<String, String>();
		if (body != null) {
			for (Element e : Store.children(body)) {
				in.put(e.getLocalName(), e.getTextContent().trim());
			}
		}
		String reply = QuizService.call(this, method, in);
		if (reply == null) {
			String fault = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>unknown method " + Xml.escape(method) + "</faultstring></soap:Fault>";
			send(r.ex, 500, "text/xml; charset=utf-8", envelope("", fault).getBytes(StandardCharsets.UTF_8));
			return;
		}
		xml(r, reply);
	}

	static String envelope(String header, String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
				+ (header.length() > 0 ? "<soap:Header>" + header + "</soap:Header>" : "") + "<soap:Body>" + body
				+ "</soap:Body></soap:Envelope>";
	}
}
