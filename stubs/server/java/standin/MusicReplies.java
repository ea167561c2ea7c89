/*
 * Stand-in for the search app's servers (search, categories, resources, challenges, colour-ring
 * and ringtone ordering, voice search). Replies are computed from the stand-in's data; orders
 * answer unpaid unless a test marked the number paid.
 */
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer.Req;
import standin.Store.Category;
import standin.Store.Record;
import standin.Store.Song;

class MusicReplies {

	static final String OK = "000000", NOT_COLOR_RING_USER = "301001", UNPAID = "301002", NO_RESOURCE = "302001";

	static boolean handle(StandInServer server, Req r, String key) throws IOException {
		Store store = server.store();
		String xml;
		synchronized (store) {
			switch (key) {
			case "category":
				xml = category(server, r);
				break;
			case "textsearch": case "search": case "suggest":
				xml = search(server, r, key.equals("suggest") ? 5 : 0);
				break;
			case "querychallengesongs":
				xml = challengeSongs(server, r);
				break;
			case "querychallenge":
				xml = challengeRecords(server, r);
				break;
			case "querychallengepm":
				xml = chart(server, r);
				break;
			case "downchallengesongs": case "downchallengelrc":
				Song song = song(store, r, "songname", "name", "id", "_tail");
				xml = song == null ? new Xml("result").add("desc", "歌曲不存在").done()
						: new Xml("result").add("desc", song.title).add("downurl", key.equals("downchallengesongs")
								? server.root() + "accompany/" + song.id + ".mp3" : server.root() + "score/" + song.id + ".sc").done();
				break;
			case "querycolorring":
				xml = colorRing(server, r);
				break;
			case "submitscore":
				xml = submitScore(server, r);
				break;
			case "description":
				song = song(store, r, "key", "id", "_tail");
				xml = new Xml("result").add("description", song == null ? "没有找到相关资源"
						: "《" + song.title + "》" + song.singer + "，" + store.setting("price") + "元，有效期至" + store.setting("validdate")).done();
				break;
			case "subinfo":
				Store.User u = server.user(r);
				xml = u != null && u.subscribed && store.isPaid(u.phone)
						? new Xml("result").add("subrbtinfo", "彩铃用户" + u.phone).add("info", u.name).done()
						: new Xml("result").add("subrbtinfo", "").add("errdesc", u == null ? "请先登录" : "您还没有开通彩铃业务").add("info", "").done();
				break;
			case "userreset": case "colorring":
				xml = unicomOrder(server, r);
				break;
			case "songlist":
				xml = songList(server, r);
				break;
			case "resource": case "queryresource":
				xml = resource(server, r);
				break;
			case "order":
				xml = order(server, r);
				break;
			case "download":
				xml = download(server, r);
				break;
			default:
				return false;
			}
		}
		StandInServer.xml(r, xml);
		return true;
	}

	private static Xml page(String desc, String cacheId, int total, int start, int count) {
		return new Xml("result").add("desc", desc).add("cacheid", cacheId).add("total", total).add("start", start).add("count", count);
	}

	private static int start(Req r) {
		return Math.max(0, r.num(0, "start"));
	}

	private static int count(Store store, Req r) {
		int count = r.num(Integer.parseInt(store.setting("pagesize")), "count", "pagesize");
		return count > 0 ? count : Integer.parseInt(store.setting("pagesize"));
	}

	/** A category's sub-categories (with their own children as childitems), then its songs; paged. */
	private static String category(StandInServer server, Req r) {
		Store store = server.store();
		String id = r.get("cacheid", "id", "_tail");
		Category c = id == null ? null : store.categories.get(id);
		if (c == null) {
			return page("栏目不存在", String.valueOf(id), 0, 0, 0).done();
		}
		List<Object> rows = new ArrayList<Object>(c.children);
		rows.addAll(store.songsIn(c.id));
		int start = Math.min(start(r), rows.size()), end = Math.min(rows.size(), start + count(store, r));
		Xml x = page(c.title, c.id, rows.size(), start, end - start);
		for (Object row : rows.subList(start, end)) {
			x.open("item");
			if (row instanceof Category) {
				Category sub = (Category) row;
				categoryFields(x, sub);
				for (Category child : sub.children) {
					x.open("childitem");
					categoryFields(x, child);
					x.close();
				}
			} else {
				Song s = (Song) row;
				x.add("id", s.id).add("type", "1206").add("title", s.title + " - " + s.singer).add("imagename", "music")
						.add("resourcestatus", "1");
			}
			x.close();
		}
		return x.done();
	}

	private static void categoryFields(Xml x, Category c) {
		x.add("id", c.id).add("type", c.type).add("title", c.title).add("imagename", "category").add("resourcestatus", "1");
	}

	/** Keyword search over songs (and category titles); a cacheid names an earlier search for its further pages. */
	private static String search(StandInServer server, Req r, int limit) {
		Store store = server.store();
		String cacheId = r.get("cacheid");
		String keyword = cacheId != null && store.searches.containsKey(cacheId)
				? store.searches.get(cacheId) : r.get("key", "keyword", "q", "query", "word", "_tail");
		if (keyword == null || keyword.trim().length() == 0) {
			return page("请输入搜索内容", "", 0, 0, 0).done();
		}
		if (cacheId == null || !store.searches.containsKey(cacheId)) {
			cacheId = "S" + store.token(8);
			store.searches.put(cacheId, keyword);
		}
		List<Object> rows = new ArrayList<Object>(store.searchCategories(keyword));
		rows.addAll(store.search(keyword));
		if (store.categories.containsKey(keyword)) {
			// A category row's drill-down asks by the category's id: its songs.
			rows.addAll(store.songsIn(keyword));
		}
		int start = Math.min(start(r), rows.size());
		int end = Math.min(rows.size(), start + (limit > 0 ? limit : count(store, r)));
		Xml x = page("“" + keyword + "”共找到" + rows.size() + "条结果", cacheId, rows.size(), start, end - start);
		for (Object row : rows.subList(start, end)) {
			x.open("item");
			if (row instanceof Category) {
				Category c = (Category) row;
				x.add("id", c.id).add("type", "category").add("title", c.title).add("resourcestatus", "1");
			} else {
				Song s = (Song) row;
				x.add("id", s.id).add("type", "resource").add("title", s.title + " - " + s.singer).add("resourcestatus", "1");
			}
			x.close();
		}
		return x.done();
	}

	/** Voice search: any audio is "recognised" as the most challenged songs; an empty upload is an error. */
	static void voice(StandInServer server, Req r) throws IOException {
		if (r.body.length == 0) {
			StandInServer.send(r.ex, 400, "text/xml; charset=utf-8",
					new Xml("result").add("desc", "没有收到录音").done().getBytes(StandardCharsets.UTF_8));
			return;
		}
		Store store = server.store();
		String xml;
		synchronized (store) {
			List<Song> songs = store.challengeSongs("");
			String type = r.get("type") == null ? "song" : r.get("type");
			int n = Math.min(songs.size(), Integer.parseInt(store.setting("pagesize")));
			String cacheId = "V" + store.token(8);
			store.searches.put(cacheId, songs.get(0).title);
			Xml x = page("语音识别结果（" + type + "）", cacheId, n, 0, n);
			for (Song s : songs.subList(0, n)) {
				x.open("item").add("id", s.id).add("type", "resource").add("title", s.title + " - " + s.singer)
						.add("resourcestatus", "1").close();
			}
			xml = x.done();
		}
		StandInServer.xml(r, xml);
	}

	private static String challengeSongs(StandInServer server, Req r) {
		Store store = server.store();
		String cacheId = r.get("cacheid", "id", "_tail");
		List<Song> songs = store.challengeSongs(cacheId);
		int start = Math.min(start(r), songs.size()), end = Math.min(songs.size(), start + count(store, r));
		Category c = cacheId == null ? null : store.categories.get(cacheId);
		Xml x = page(c == null ? "挑战歌曲" : c.title, String.valueOf(cacheId), songs.size(), start, end - start);
		for (Song s : songs.subList(start, end)) {
			List<Record> records = store.recordsOf(s);
			Record best = records.isEmpty() ? null : records.get(0);
			String latest = s.added;
			for (Record rec : records) {
				latest = rec.time.compareTo(latest) > 0 ? rec.time : latest;
			}
			x.open("item").add("songid", s.id).add("songname", s.title).add("singer", s.singer)
					.add("challenger", best == null ? "" : store.nameOf(best.phone)).add("score", best == null ? 0 : best.score)
					.add("choosecount", records.size()).add("time", latest).close();
		}
		return x.done();
	}

	private static String challengeRecords(StandInServer server, Req r) {
		Store store = server.store();
		Store.User u = server.user(r);
		if (u == null) {
			return page("请先登录", "records", 0, 0, 0).done();
		}
		List<Record> records = store.recordsOf(u);
		int start = Math.min(start(r), records.size()), end = Math.min(records.size(), start + count(store, r));
		Xml x = page("我的挑战记录", "records", records.size(), start, end - start);
		for (Record rec : records.subList(start, end)) {
			Song s = store.song(rec.songId);
			x.open("item").add("songid", s.id).add("songname", s.title).add("singer", s.singer).add("score", rec.score)
					.add("time", rec.time).close();
		}
		return x.done();
	}

	/** A song's chart: its best five scores. */
	private static String chart(StandInServer server, Req r) {
		Store store = server.store();
		Song s = song(store, r, "songname", "name", "id", "_tail");
		if (s == null) {
			return page("歌曲不存在", "", 0, 0, 0).done();
		}
		List<Record> records = store.recordsOf(s);
		int n = Math.min(5, records.size());
		Xml x = page(s.title + "排行榜", s.id, records.size(), 0, n);
		for (Record rec : records.subList(0, n)) {
			x.open("item").add("challenger", store.nameOf(rec.phone)).add("score", rec.score).add("time", rec.time)
					.add("choosecount", records.size()).close();
		}
		return x.done();
	}

	private static String colorRing(StandInServer server, Req r) {
		Store store = server.store();
		Song s = song(store, r, "id", "ringid", "_tail");
		if (s == null) {
			return new Xml("result").result(false, "没有找到该彩铃").done();
		}
		return new Xml("result").result(true, "《" + s.title + "》彩铃").add("key", "歌曲").add("value", s.title)
				.add("key", "歌手").add("value", s.singer).add("key", "专辑").add("value", s.album).add("key", "铃音编号")
				.add("value", s.ring).add("key", "价格").add("value", store.setting("price") + "元")
				.add("key", "有效期").add("value", store.setting("validdate")).done();
	}

	/** Score submitted by the search app's challenge: recorded (pull parser reads it compact). */
	private static String submitScore(StandInServer server, Req r) {
		Store store = server.store();
		Store.User u = server.user(r);
		Song s = song(store, r, "songid", "id");
		int score = r.num(-1, "score");
		if (u == null || s == null || score < 0 || score > 100) {
			return new Xml("result").result(false, u == null ? "请先登录" : "成绩无效").add("flag", "0").done();
		}
		// No points here: the result screen reads them from the SOAP SubmitScore it also sends (over 60).
		store.addRecord(u, s, score);
		return new Xml("result").result(true, "成绩已提交").add("flag", "1").add("id", s.id).add("point", 0)
				.add("totalpoint", u.totalPoint).add("score", score).add("comment", score >= 90 ? "太棒了" : score >= 60 ? "不错" : "继续加油")
				.done();
	}

	// ------------------------------------------------------------------ resources and orders

	/** A song's resources: the services it is offered as, then the singer's other songs. */
	private static String resource(StandInServer server, Req r) {
		Store store = server.store();
		Song s = song(store, r, "id", "_tail");
		if (s == null) {
			return new Xml("result").add("advice", "没有找到相关资源").done();
		}
		Xml x = new Xml("result").add("advice", s.singer + "《" + s.album + "》");
		String[][] services = { { "Listen", "试听", s.id }, { "Colorring", "彩铃", s.ring }, { "Ringing", "振铃", s.ring },
				{ "Song", "全曲", s.id } };
		for (String[] service : services) {
			x.open("service").add("servicetype", service[0])
					.add("servicename", service[1] + "：" + quote(store, s, service[0].equals("Listen")))
					.add("serviceurl", service[2]).close();
		}
		for (Song other : store.search(s.singer)) {
			if (other != s) {
				x.open("item").add("id", other.id).add("type", "resource").add("title", other.title + " - " + other.singer)
						.add("resourcestatus", "1").close();
			}
		}
		return x.done();
	}

	/** Order quote (China Mobile path): song, price and validity, and the address that completes it. */
	private static String order(StandInServer server, Req r) {
		Store store = server.store();
		Song s = song(store, r, "id", "_tail");
		if (s == null) {
			return new Xml("result").add("returncode", NO_RESOURCE).add("returndesc", "没有找到相关资源").done();
		}
		String kind = "2".equals(r.get("kind")) ? "ringtone" : "colorring";
		return new Xml("result").add("returncode", OK).add("returndesc", "请确认订购").add("songname", s.title)
				.add("singername", s.singer).add("price", store.setting("price")).add("validdate", store.setting("validdate"))
				.add("orderaddress", kind + ":" + s.id).done();
	}

	/** Completes an order: billing answers unpaid unless the number was marked paid. */
	private static boolean paid(StandInServer server, Req r) {
		return server.store().isPaid(server.payer(r));
	}

	/** Colour ring (China Mobile): needs a colour-ring user, which only a paid number is. */
	static void register(StandInServer server, Req r) throws IOException {
		Store store = server.store();
		String xml;
		synchronized (store) {
			Song s = song(store, r, "serviceid", "id", "address", "_tail");
			if (s == null) {
				xml = new Xml("result").add("returncode", NO_RESOURCE).add("returndesc", "没有找到相关资源").done();
			} else if (!paid(server, r)) {
				xml = new Xml("result").add("returncode", NOT_COLOR_RING_USER).add("returndesc", "您还不是彩铃用户，开通彩铃5元/月？")
						.add("registeraddress", server.root() + "register.aspx?serviceid=colorring:" + s.id).done();
			} else {
				xml = new Xml("result").add("returncode", OK).add("returndesc", "《" + s.title + "》彩铃订购成功")
						.add("registeraddress", "").done();
			}
		}
		StandInServer.xml(r, xml);
	}

	/** Ringtone (China Mobile): the download address once paid. */
	private static String download(StandInServer server, Req r) {
		Store store = server.store();
		Song s = song(store, r, "address", "id", "_tail");
		if (s == null) {
			return new Xml("result").add("returncode", NO_RESOURCE).add("returndesc", "没有找到相关资源").done();
		}
		if (!paid(server, r)) {
			return new Xml("result").add("returncode", UNPAID).add("returndesc", "未付费，订购未完成").done();
		}
		return new Xml("result").add("returncode", OK).add("returndesc", "订购成功")
				.add("downurl", server.root() + "ring/" + s.ring + ".mp3?caller=" + server.payer(r)).done();
	}

	/** China Unicom orders by the codes of the song list (album/url): 1/1 listen is free, the others are billed. */
	private static String unicomOrder(StandInServer server, Req r) {
		Store store = server.store();
		Song s = song(store, r, "url", "title", "name", "id");
		if (s == null) {
			return new Xml("result").add("errcode", NO_RESOURCE).add("errdesc", "没有找到相关资源").done();
		}
		String code = r.get("album") + "/" + r.get("url");
		if (code.equals("1/1")) {
			return new Xml("result").add("errcode", OK).add("errdesc", "试听").add("url", server.root() + "listen/" + s.id + ".mp3").done();
		}
		if (!paid(server, r)) {
			return new Xml("result").add("errcode", UNPAID).add("errdesc", "未付费，订购未完成").done();
		}
		String file = code.equals("1/4") ? "fullsong/" + s.id : "ring/" + s.ring;
		return new Xml("result").add("errcode", OK).add("errdesc", "订购成功")
				.add("url", server.root() + file + ".mp3?caller=" + server.payer(r)).done();
	}

	/** Song list of a service (China Unicom): the song's details and the codes it is offered under. */
	private static String songList(StandInServer server, Req r) {
		Store store = server.store();
		Song s = song(store, r, "url", "id", "_tail");
		if (s == null) {
			return new Xml("result").add("errcode", NO_RESOURCE).add("errdesc", "没有找到相关资源").done();
		}
		Xml x = new Xml("result").add("errcode", OK).add("errdesc", "").add("title", s.title).open("song")
				.add("songtitle", s.title).add("songduration", Media.audio(s).length / Media.RATE).add("songartist", s.singer)
				.add("songalbum", s.album).add("songlyric", s.lyrics()).add("songurl", server.root() + "listen/" + s.id + ".mp3")
				.close().open("link").add("linktitle", s.album).add("linkurl", server.root() + "cover/" + s.id + ".png")
				.add("linkartist", s.singer).close();
		String[][] codes = { { "1", "1", "试听" }, { "2", "4", "振铃" }, { "1", "4", "全曲" }, { "3", "2", "彩铃" } };
		for (String[] code : codes) {
			x.open("item").add("itemname", code[2] + "：" + s.title).add("itemartist", s.singer).add("itemalbum", code[0])
					.add("itemlyric", quote(store, s, code[2].equals("试听"))).add("itemurl", code[1]).close();
		}
		return x.done();
	}

	/** What a resource row and an order quote show: the song's name, and its price unless it is free. */
	private static String quote(Store store, Song s, boolean free) {
		return free ? s.title : s.title + "，" + store.setting("price") + "元";
	}

	/** The song the first of these parameters names that names one; "colorring:101" names 101. */
	private static Song song(Store store, Req r, String... names) {
		for (String name : names) {
			String value = r.get(name);
			Song s = value == null ? null : store.song(value.substring(value.lastIndexOf(':') + 1));
			if (s != null) {
				return s;
			}
		}
		return null;
	}
}
