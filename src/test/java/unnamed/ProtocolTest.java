/*
 * Checks the protocol classes against fixed inputs. URL builders are tested after the AppIMC bases
 * are set, and XML readers on literal replies. A SOAP call goes to an in-process JDK HttpServer,
 * and an HTTP download starts at an offset. serve() starts that server on a free port with one
 * context; it records the SOAPAction header and request body when asked, and answers a Range
 * header with the body's tail and status 206. stopServer shuts it down after each test.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.entity.AppIMC;
import com.iflytek.entity.IndividualPoints;
import com.iflytek.entity.LoginResult;
import com.iflytek.entity.PointRank;
import com.iflytek.entity.WebService;
import com.iflytek.somusic.http.request.category.CategoryResult;
import com.iflytek.somusic.http.request.category.CategoryResultParser;
import com.iflytek.somusic.http.request.submitscore.SubmitScore;
import com.iflytek.somusic.http.request.submitscore.SubmitScoreParser;
import com.iflytek.somusic.http.request.textsearch.SearchResult;
import com.iflytek.somusic.http.request.textsearch.SearchResultParser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kxml2.io.KXmlParser;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The protocol layer's rules: URL shapes, each reply family read into the fields its readers
 * use, a SOAP round trip scanned by ResponseParser, and a download resumed with Range.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProtocolTest {

	/**
	 * The server serve() last started; it stays null in tests that never call serve(), which
	 * stopServer checks for.
	 */
	private HttpServer server;

	@After
	public void stopServer() {
		// A delay of 0 stops at once, without waiting for open exchanges.
		if (server != null)
			server.stop(0);
	}

	private String serve(String path, String contentType, byte[] body, String[] seen) throws Exception {
		// Port 0 lets the system pick a free port; the returned URL reads it back from
		// getAddress().
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(path, exchange -> {
			// seen needs at least two slots: [0] gets the SOAPAction header and [1] the request
			// body decoded as UTF-8.
			if (seen != null) {
				seen[0] = exchange.getRequestHeaders().getFirst("SOAPAction");
				seen[1] = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			}
			byte[] out = body;
			String range = exchange.getRequestHeaders().getFirst("Range");
			int code = 200;
			if (range != null) {
				// Only the open-ended form reduces to a number. For example, "bytes=400-" becomes
				// 400, and a 1000-byte body yields bytes 400..999. Any other form leaves text that
				// parseInt rejects.
				int from = Integer.parseInt(range.replaceAll("bytes=(\\d+)-", "$1"));
				out = Arrays.copyOfRange(body, from, body.length);
				code = 206;
			}
			exchange.getResponseHeaders().set("Content-Type", contentType);
			// The length is known up front, so the reply goes out with a fixed Content-Length.
			exchange.sendResponseHeaders(code, out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/**
	 * Wraps the UTF-8 bytes of the text in the stream type the reply parsers below take.
	 */
	private static ByteArrayOutputStream bytes(String text) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(text.getBytes("UTF-8"));
		return out;
	}

	@Test
	public void urlShapesFollowTheConfiguredBases() {
		AppIMC app = AppIMC.getInstance();
		app.setAccount("http://127.0.0.1:8090/");
		app.setPassword("imc/");
		app.setAddress("http://127.0.0.1:8090/imc/");
		app.setNickname("http://127.0.0.1:8090/imc/");
		// bases that callers extend with &name=value carry a query
		assertEquals("http://127.0.0.1:8090/imc/login.aspx?cmd=login&caller=1", ServiceUrls.loginUrl() + "&caller=1");
		assertTrue(ServiceUrls.randomCodeUrl().endsWith("?"));
		// bases that callers extend with a bare value end with its name
		assertTrue(ServiceUrls.userRingSessionUrl().endsWith("?sessionid="));
		assertTrue(ServiceUrls.unsubscribeUrl().startsWith("http://"));
		// The application server base ends in a slash, so a relative file path is appended
		// directly.
		assertEquals("http://127.0.0.1:8090/imc/ListenFile/song/a.mp3", ServiceUrls.appServerUrl() + "ListenFile/song/a.mp3");

		MusicUrlBuilder urls = new MusicUrlBuilder("http://h/", "imc/");
		assertTrue(urls.buildUrl("1001").startsWith("http://h/imc/category.aspx?"));
		// The space in the key is form-encoded, so "a b" ends up as key=a+b.
		assertTrue(urls.getTextSearchUrl("a b").endsWith("&key=a+b"));
		urls.init("http://other/", "r/");
		assertTrue(urls.getSubmitScoreUrl().startsWith("http://other/r/submitscore.aspx?"));
	}

	@Test
	public void portalRepliesFillTheFieldsTheScreensRead() throws Exception {
		// The login reply is read from a stream, and the whitespace between its elements is
		// ignored.
		LoginResult login = XmlParser.parseLogin(new ByteArrayInputStream((
				"<result>\n  <returnresult>failure</returnresult>\n  <desc>wrong code</desc>\n"
						+ "  <ustring>K2</ustring>\n  <image>iVBO</image>\n</result>").getBytes("UTF-8")));
		assertEquals("failure", login.status);
		assertEquals("wrong code", login.desc);
		assertEquals("K2", login.sessionKey);
		assertEquals("iVBO", login.imageData);

		IndividualPoints points = XmlParser.parseIndividualPoints("<result><returnresult>success</returnresult><desc>ok</desc>"
				+ "<pointthismonth>30</pointthismonth><totalpoint>120</totalpoint><levelDesc>Star</levelDesc></result>");
		assertTrue(points.isSuccess());
		assertEquals("30", points.pointInfo.points);
		assertEquals("120", points.pointInfo.total);
		assertEquals("Star", points.pointInfo.rank);

		PointRank rank = XmlParser.parsePointRank("<result><returnresult>success</returnresult><desc/>"
				+ "<item><phonenum>139</phonenum><userpoints>90</userpoints><userrank>1</userrank></item>"
				+ "<item><phonenum>138</phonenum><userpoints>50</userpoints><userrank>2</userrank></item></result>");
		assertTrue(rank.isSuccess());
		// The list keeps the items' order, so index 1 is the second item, 138.
		assertEquals("138", rank.getRankInfoList().get(1).phoneNumber);
		assertEquals("90", rank.getRankInfoList().get(0).points);
	}

	@Test
	public void searchAppRepliesParseIndentedOrNot() throws Exception {
		// In the flat search reply, the second item's id 8 becomes its label, type "resource" maps
		// to ResourceKind.Resource, and resourcestatus 0 gives enabled false.
		SearchResult search = (SearchResult) new SearchResultParser().parse3(bytes("<result>\n <total>2</total><start>0</start>"
				+ "<count>2</count><cacheid>c1</cacheid><desc>d</desc>\n <item><id>7</id><type>category</type>"
				+ "<title>Pop</title><resourcestatus>1</resourcestatus></item>\n <item><id>8</id><type>resource</type>"
				+ "<title>Song</title><resourcestatus>0</resourcestatus></item></result>"));
		assertEquals(2, search.getTotal());
		ResourceEntry second = (ResourceEntry) search.getItems().get(1);
		assertEquals("8", second.label);
		assertEquals(ResourceKind.Resource, second.kind);
		assertFalse(second.enabled);

		KXmlParser pull = new KXmlParser();
		// An indented category reply with a nested childitem; the child is read into the item's
		// child list.
		pull.setInput(new StringReader("<result>\n  <total>1</total>\n  <item>\n    <id>5</id>\n    <type>category</type>\n"
				+ "    <title>Rock</title>\n    <imagename>r</imagename>\n    <resourcestatus>1</resourcestatus>\n"
				+ "    <childitem>\n      <id>6</id>\n      <type>resource</type>\n      <title>Sub</title>\n"
				+ "      <imagename/>\n      <resourcestatus>1</resourcestatus>\n    </childitem>\n  </item>\n</result>"));
		CategoryResult category = (CategoryResult) CategoryResultParser.parse(pull);
		CategoryResult.CategoryItem item = (CategoryResult.CategoryItem) category.getItems().get(0);
		assertEquals("Rock", item.title);
		assertEquals("Sub", ((CategoryResult.CategoryItem) item.getChildItems().get(0)).title);

		SubmitScore score = SubmitScoreParser.parse(bytes("<result>\n  <returnresult>success</returnresult>\n"
				+ "  <desc>saved</desc>\n  <point>5</point>\n  <totalpoint>80</totalpoint>\n</result>"));
		assertEquals("success", score.getReturnResult());
		assertEquals("saved", score.getDesc());

		// servicetype Ringing maps to RingType.Ringing in the first service item.
		QueryResult query = new QueryResult().parseResponse(bytes("<result><advice>Try</advice><service><servicetype>Ringing"
				+ "</servicetype><servicename>R1</servicename><serviceurl>r-1</serviceurl></service></result>"));
		assertEquals("Try", query.getAdvice());
		assertEquals(RingType.Ringing, ((ServiceItem) query.getItems().get(0)).type);

		// An error reply gives no song info, and its errdesc is what getCoverUrl returns.
		SongEntry failed = new SongEntryParser().parseResponse(bytes("<result><errcode>100</errcode><errdesc>none</errdesc></result>"));
		assertNull(failed.getSongInfo());
		assertEquals("none", failed.getCoverUrl());
	}

	@Test
	public void soapQuestionReplyIsScannedFromTheBodyText() throws Exception {
		// The SessionID sits in the SOAP header, while the question fields sit in the body's
		// result element.
		String reply = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n<soap:Header>\n"
				+ "  <H xmlns=\"http://tempuri.org/\">\n    <UserInfo>U-1</UserInfo>\n    <SessionID>MGS-777</SessionID>\n  </H>\n"
				+ "</soap:Header>\n<soap:Body><GetMusicQuestionWithResourceInfoResponse xmlns=\"http://tempuri.org/\">"
				+ "<GetMusicQuestionWithResourceInfoResult><IsSuccess>true</IsSuccess><QuestionIdentifier>RND-1</QuestionIdentifier>"
				+ "<QuestionDes>Which song is this</QuestionDes><AnswerOptions><string>Alpha</string><string>Beta Two</string>"
				+ "<string>Gamma</string><string>Delta</string></AnswerOptions><Price>3</Price></GetMusicQuestionWithResourceInfoResult>"
				+ "</GetMusicQuestionWithResourceInfoResponse></soap:Body></soap:Envelope>";
		String[] seen = new String[2];
		String url = serve("/imc/QuestionService.asmx", "text/xml", reply.getBytes("UTF-8"), seen);
		SoapClient client = new SoapClient("GetMusicQuestionWithResourceInfo");
		// Points the client at the local server instead of its configured endpoint.
		client.service.setEndpoint(url);
		client.addParameter("gameType", "QuessingSongName");

		ResponseParser parser = new ResponseParser(client.execute());
		parser.parseByType(0);

		// The SOAPAction the client sent is the namespace followed by the method name.
		assertEquals("http://tempuri.org/GetMusicQuestionWithResourceInfo", seen[0]);
		assertTrue(seen[1].contains(">QuessingSongName</gameType>"));
		// The header's SessionID ends up in the static WebService.mgsSessionId.
		assertEquals("MGS-777", WebService.mgsSessionId);
		assertTrue(parser.question.success);
		assertEquals("RND-1", parser.question.randomId);
		// Spaces are removed from the scanned text: "Which song is this" becomes
		// "Whichsongisthis", and "Beta Two" becomes "BetaTwo".
		assertEquals("Whichsongisthis", parser.question.questionText);
		assertEquals(Arrays.asList("Alpha", "BetaTwo", "Gamma", "Delta"), parser.question.options);
		assertEquals(3, parser.question.price);
	}

	/**
	 * Either onSuccess or onFailure counts the latch down, so await returns on whichever comes.
	 * The values -1 for total and failure mean the matching callback never ran.
	 */
	private static class Recorder implements RecordCallback {
		final CountDownLatch done = new CountDownLatch(1);
		long total = -1;
		int failure = -1;
		boolean success;

		public void onSuccess() {
			success = true;
			done.countDown();
		}

		public void onFailure(int state) {
			failure = state;
			done.countDown();
		}

		public void onRecorded(String type, long size, String name) {
			total = size;
		}
	}

	@Test
	public void downloadResumesFromTheOffsetAndReportsMissingFiles() throws Exception {
		byte[] file = new byte[1000];
		// The casts wrap every 256 bytes, so the bytes at 0, 256, 512 and 768 hold the same value.
		for (int i = 0; i < file.length; i++)
			file[i] = (byte) i;
		String url = serve("/files/song.mp3", "audio/mpeg", file, null);
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		Recorder recorder = new Recorder();
		// Starting at offset 400, the buffer must end up holding only bytes 400..999.
		// recorder.total must report 1000, the whole file's size, not the 600 bytes received.
		new HttpConnection().download(url, buffer, 400, recorder);
		assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
		assertTrue(recorder.success);
		assertEquals(1000, recorder.total);
		assertArrayEquals(Arrays.copyOfRange(file, 400, 1000), buffer.toByteArray());

		Recorder missing = new Recorder();
		// /files/none.mp3 does not begin with the one registered context path, so the JDK server
		// answers 404; send must report failure state 1.
		new HttpConnection().send(url.replace("song.mp3", "none.mp3"), new ByteArrayOutputStream(), missing);
		assertTrue(missing.done.await(10, TimeUnit.SECONDS));
		assertEquals(1, missing.failure);
	}

	@Test
	public void apnProxyCredentialsAnswerOnlyTheProxy() throws Exception {
		// Authenticator.setDefault is global to the JVM, hence the finally block that clears it.
		Authenticator.setDefault(new ProxyAuthenticator("wapuser", "wappass"));
		try {
			URL url = new URL("http://music.test/imc/");
			// A request from the music server itself gets no credentials.
			assertNull(Authenticator.requestPasswordAuthentication("music.test", null, 80, "http", "imc", "basic", url,
					Authenticator.RequestorType.SERVER));
			// The same credentials go out when a proxy asks.
			assertEquals("wapuser", Authenticator.requestPasswordAuthentication("proxy.test", null, 80, "http", "wap",
					"basic", url, Authenticator.RequestorType.PROXY).getUserName());
		} finally {
			Authenticator.setDefault(null);
		}
	}
}
