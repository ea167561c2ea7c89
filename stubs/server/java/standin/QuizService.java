/*
 * Stand-in for the quiz game's SOAP 1.1 service (.NET style, namespace http://tempuri.org/):
 * questions built from the stand-in's songs with four options, answers judged against the
 * question sent, points added for right answers and sung scores.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class QuizService {

	static final String NS = "http://tempuri.org/";

	static String call(StandInServer server, String method, Map<String, String> in) {
		Store store = server.store();
		synchronized (store) {
			switch (method) {
			case "GetMusicQuestionWithResourceInfo":
				return question(server, store, in.get("gameType"));
			case "AnswerQuestion":
			case "AnswerQuestionAndGetMobileRing":
				return answer(server, store, method, in);
			case "SubmitScore":
				return submitScore(store, in);
			default:
				return null;
			}
		}
	}

	private static String reply(String method, String header, Xml result) {
		String body = result.done();
		body = body.substring(body.indexOf("<r>") + 3, body.length() - 4);
		return StandInServer.envelope(header, "<" + method + "Response xmlns=\"" + NS + "\"><" + method + "Result>" + body
				+ "</" + method + "Result></" + method + "Response>");
	}

	/** Result fields go straight under <...Result>: the builder's root is dropped by reply(). */
	private static Xml fields(boolean success, String code, String description) {
		return new Xml("r").add("IsSuccess", success).add("ReturnCode", code).add("Description", description);
	}

	private static String question(StandInServer server, Store store, String gameType) {
		String type = gameType == null ? "QuessingSongName" : gameType;
		List<Store.Song> songs = new ArrayList<Store.Song>(store.songs);
		Store.Song song = songs.get(store.random.nextInt(songs.size()));
		String text, dir;
		Function<Store.Song, String> option;
		switch (type) {
		case "QuessingSingerName":
			text = "这首歌的演唱者是谁？";
			option = s -> s.singer;
			break;
		case "QuessingLyric":
			text = "这段旋律唱的是哪一句歌词？";
			option = s -> s.lines.get(0);
			break;
		case "QuessingSongName":
			text = "这首歌的歌名是什么？";
			option = s -> s.title;
			break;
		default:
			text = "这首歌收录在哪张专辑里？";
			option = s -> s.album;
		}
		List<String> options = new ArrayList<String>();
		options.add(option.apply(song));
		Collections.shuffle(songs, store.random);
		for (Store.Song s : songs) {
			if (options.size() < 4 && !options.contains(option.apply(s))) {
				options.add(option.apply(s));
			}
		}
		Collections.shuffle(options, store.random);
		Store.Question q = new Store.Question();
		q.id = "Q" + store.token(15);
		q.answer = option.apply(song);
		q.song = song;
		store.questions.put(q.id, q);

		Xml x = fields(true, "0000", "ok").add("QuestionIdentifier", q.id).add("QuestionDes", text)
				.add("QuestionListenUrl", server.root() + "ListenFile/song/" + song.id + ".wma").open("AnswerOptions");
		for (String o : options) {
			x.add("string", o);
		}
		x.close().add("GameType", type).add("QuestionID", song.id).add("ResourceType", "CRBTRingResource")
				.add("ResourceNo", song.ring).add("Price", store.priceInFen()).add("Singer", song.singer)
				.add("ExpireDate", store.setting("validdate")).add("ResoureName", song.title).add("SongNo", song.id);
		String header = "<GameHeader xmlns=\"" + NS + "\"><UserInfo>guest</UserInfo><SessionID>MGS" + store.token(12)
				+ "</SessionID><FT>" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "</FT></GameHeader>";
		return reply("GetMusicQuestionWithResourceInfo", header, x);
	}

	private static String answer(StandInServer server, Store store, String method, Map<String, String> in) {
		Store.Question q = store.questions.remove(in.get("questionRadomID"));
		if (q == null) {
			return reply(method, "", fields(false, "0001", "题目不存在或已作答"));
		}
		// The app sends the option text with its spaces removed.
		String given = String.valueOf(in.get("answerContent")).replaceAll("\\s", "");
		boolean right = given.equals(q.answer.replaceAll("\\s", ""));
		Store.User user = store.sessionUser(in.get("imcSessionID"));
		if (right && user != null) {
			store.addPoints(user, Integer.parseInt(store.setting("answerpoints")));
		}
		Xml x = fields(true, "0000", right ? "回答正确" : "回答错误，正确答案是" + q.answer).add("isRightAnswer", right)
				.add("PointThisMonth", user == null ? 0 : user.pointThisMonth)
				.add("LevelDesc", user == null ? "游客" : Store.level(user.totalPoint));
		if (method.equals("AnswerQuestionAndGetMobileRing")) {
			// The ringtone screens open RingUrl as it is: it names the payer, the session that answered.
			// A guest's names none: the guest's SMS check names the number (StandInServer.audio).
			String payer = user == null ? "" : "?sessionid=" + in.get("imcSessionID");
			x.open("PhoneRingModels");
			ringModel(server, store, x, q.song, payer);
			for (Store.Song s : store.songs) {
				if (s != q.song && s.singer.equals(q.song.singer)) {
					ringModel(server, store, x, s, payer);
					break;
				}
			}
			x.close();
		}
		return reply(method, "", x);
	}

	private static void ringModel(StandInServer server, Store store, Xml x, Store.Song s, String payer) {
		x.open("PhoneRingModel").add("RingNo", s.ring).add("RingName", s.title).add("SingerName", s.singer)
				.add("RingUrl", server.root() + "ring/" + s.ring + ".mp3" + payer).add("CpNo", "600902").add("CpName", "stand-in")
				.add("Price", store.priceInFen()).add("FileSize", Media.audio(s).length)
				.add("FilePlayTime", Media.audio(s).length / Media.RATE).add("RingFileType", "wav").add("RingType", "MobileRing")
				.add("LyricUrl", server.root() + "score/" + s.id + ".sc").add("OrderCount", store.recordsOf(s).size())
				.add("UseType", "1").add("ProductType", "2g").close();
	}

	private static String submitScore(Store store, Map<String, String> in) {
		Store.User user = store.sessionUser(in.get("imcSessionID"));
		Store.Song song = store.song(in.get("songID"));
		int score;
		try {
			score = Integer.parseInt(String.valueOf(in.get("score")).trim());
		} catch (NumberFormatException e) {
			score = -1;
		}
		if (user == null || song == null || score < 0 || score > 100) {
			return reply("SubmitScore", "", fields(false, "0001", user == null ? "请先登录" : "成绩无效").add("AddedPoint", 0));
		}
		List<Store.Record> mine = new ArrayList<Store.Record>();
		for (Store.Record r : store.recordsOf(user)) {
			if (r.songId.equals(song.id)) {
				mine.add(r);
			}
		}
		// The points only: the record comes with the HTTP submitscore that the result screen sends too.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		int added = score >= 60 ? score / 10 : 0;
		store.addPoints(user, added);
		return reply("SubmitScore", "", fields(true, "0000", "成绩已提交").add("AddedPoint", added).add("TotalPoint", user.totalPoint)
				.add("FirstMarkTime", mine.isEmpty() ? now : mine.get(mine.size() - 1).time).add("LastMarkTime", now)
				.add("UserMonRanking", store.rankOf(user)));
	}
}
