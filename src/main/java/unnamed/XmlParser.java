/*
 * Static helpers that turn server XML, given as a String or an InputStream, into entity objects by
 * running a SAX parser with a matching handler and returning that handler's result. Every parser
 * is namespace aware and has external general and parameter entities switched off, either through
 * createParser or by the same setup written inline. Failures are printed and reported by returning
 * null. Three methods replace a null handler result with an object of empty strings.
 */
package unnamed;

import com.iflytek.entity.AutoLogin;
import com.iflytek.entity.CheckNumResult;
import com.iflytek.entity.CheckRegisterResult;
import com.iflytek.entity.DefaultConfigInfo;
import com.iflytek.entity.FindpwdInfo;
import com.iflytek.entity.ImageCode;
import com.iflytek.entity.IndividualPoints;
import com.iflytek.entity.LoginResult;
import com.iflytek.entity.OrderMusicXmlResult;
import com.iflytek.entity.PointPerson;
import com.iflytek.entity.PointRank;
import com.iflytek.entity.SMSRandomCode;
import com.iflytek.entity.UnSubscribeModel;
import com.iflytek.entity.VersionInfo;

import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Xml解析工具类 提供对Xml文档解析
 * 
 * 
 */
public class XmlParser {

	/**
	 * Parses an order-music response held in a string. The handler's result, or an empty-string
	 * default, is returned on success; the result is null after any exception.
	 */
	public static OrderMusicXmlResult parseOrderMusic(String xml) {
		OrderMusicXmlResult result = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser report element names as localName, which
			// handlers such as LoginResultHandler match on.
			factory.setNamespaceAware(true);
			// Turns off resolving external general entities, so entity references declared in a
			// DOCTYPE are not read from outside files or URLs.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			OrderMusicXmlResultHandler handler = new OrderMusicXmlResultHandler();
			// The string is fed as characters through a StringReader, so no byte decoding takes
			// place.
			saxParser.parse(new InputSource(new StringReader(xml)), handler);
			result = handler.getResult();
			// After a successful parse, callers get a non-null object whose code and message are
			// at least empty strings.
			if (result == null) {
				result = new OrderMusicXmlResult();
				result.code = "";
				result.message = "";
			}
		} catch (Exception e) {
			e.printStackTrace();

			result = null;
		}
		return result;
	}

	/**
	 * Works like parseSmsRandomCode, except that a null handler result is replaced by an
	 * SMSRandomCode with empty code and phone.
	 */
	public static SMSRandomCode parseSmsCodeOrDefault(String xml) {
		SMSRandomCode result = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			SMSRandomCodeHandler handler = new SMSRandomCodeHandler();
			saxParser.parse(new InputSource(new StringReader(xml)), handler);
			result = handler.getResult();
			if (result == null) {
				result = new SMSRandomCode();
				result.code = "";
				result.phone = "";
			}
		} catch (Exception e) {
			e.printStackTrace();

			result = null;
		}
		return result;
	}
	/**
	 * imgCode is only assigned after parsing returns, so an exception leaves it null. A successful
	 * parse with no result gives an ImageCode whose four fields are empty strings.
	 */
	public static ImageCode parseImageCode(String xml){
		ImageCode imgCode = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			ImageCodeHandler handler =new ImageCodeHandler();
			saxParser.parse(new InputSource(new StringReader(xml)), handler);
			imgCode = handler.getImageCode();
			if(imgCode == null){
				imgCode = new ImageCode();
				imgCode.code="";
				imgCode.imageUrl = "";
				imgCode.key = "";
				imgCode.timestamp = "";
			}
		}catch (Exception e) {
			e.printStackTrace();
			
		}
		return imgCode;
	}
	/**
	 * Returns the handler's result as is, with no default object. The result is null on any
	 * exception, since m is set only after parse returns.
	 */
	public static UnSubscribeModel parseUnSubscribe(String xml) {
		UnSubscribeModel m = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			UnSubscribeHandler handler = new UnSubscribeHandler();
			saxParser.parse(new InputSource(new StringReader(xml)), handler);
			m = handler.getResult();
		} catch (Exception e) {
			e.printStackTrace();

			
		}
		return m;

	}

	/**
	 * Returns the ranking built by PointRankHandler, or null on any setup or parse failure.
	 */
	public static PointRank parsePointRank(String xml) {
		PointRank rank = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			PointRankHandler handler = new PointRankHandler();
			saxParser.parse(new InputSource(new StringReader(xml)), handler);
			rank = handler.getRank();
		} catch (Exception e) {
			e.printStackTrace();

			rank = null;

		}
		return rank;
	}

	/**
	 * Returns the points built by IndividualPointsHandler, or null on failure.
	 */
	public static IndividualPoints parseIndividualPoints(String xml) {
		IndividualPoints points = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			IndividualPointsHandler handler = new IndividualPointsHandler();
			saxParser.parse(new InputSource(new StringReader(xml)), handler);
			points = handler.getPoints();
		} catch (Exception e) {
			e.printStackTrace();

			points = null;
		}
		return points;
	}

	/**
	 * 获取找回密码Xml的文件信息
	 */
	public static FindpwdInfo parseFindpwd(InputStream inputStream) {
		// Uses the shared createParser setup with FindpwdInfoHandler, whose buffered text keeps
		// split values whole.
		FindpwdInfo findpwdInfo = null;
		try {
			SAXParser saxParser = createParser();
			FindpwdInfoHandler findpwdInfoHandler = new FindpwdInfoHandler();
			saxParser.parse(inputStream, findpwdInfoHandler);
			// The stream is closed here only after a successful parse; if parse throws, closing it
			// is left to the caller.
			inputStream.close();
			findpwdInfo = new FindpwdInfo();
			findpwdInfo = findpwdInfoHandler.getInfo();

		} catch (Exception e) {
			e.printStackTrace();

			findpwdInfo = null;
		}
		return findpwdInfo;
	}

	/**
	 * Reads version data from a stream with VersionInfoHandler and closes the stream after a
	 * successful parse.
	 */
	public static VersionInfo parseVersion(InputStream inputStream) {
		VersionInfo versionInfo = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			VersionInfoHandler versionInfoHandler = new VersionInfoHandler();
			saxParser.parse(inputStream, versionInfoHandler);
			inputStream.close();
			versionInfo = new VersionInfo();
			versionInfo = versionInfoHandler.getInfo();

		} catch (Exception e) {

			e.printStackTrace();

			versionInfo = null;
		}
		return versionInfo;
	}

	/**
	 * Returns AutoLoginHandler's result directly. It is null on an exception or when the handler
	 * returns null.
	 */
	public static AutoLogin parseAutoLogin(String xml) {
		AutoLogin autoLogin = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			AutoLoginHandler handler = new AutoLoginHandler();
			saxParser.parse(new InputSource(new StringReader(xml)), handler);
			autoLogin = handler.getResult();
		} catch (Exception e) {
			e.printStackTrace();

			autoLogin = null;
		}
		return autoLogin;
	}

	/**
	 * Uses createParser and returns PointPersonHandler's person, or null on failure.
	 */
	public static PointPerson parsePointPerson(String xml) {
		PointPerson person = null;
		try {
			SAXParser saxParser = createParser();
			PointPersonHandler handler = new PointPersonHandler();
			saxParser.parse(new InputSource(new StringReader(xml)), handler);
			person = handler.getPerson();
		} catch (Exception e) {
			e.printStackTrace();

			person = null;
		}
		return person;
	}
	
	/**
	 * 获取默认配置文件信息
	 */
	public static DefaultConfigInfo parseDefaultConfig(InputStream inputStream) {
		// Builds the default configuration from a stream through DefaultConfigInfoHandler. The
		// stream is closed after a successful parse, and null is returned on any failure.
		DefaultConfigInfo info = null;
		try {
			// 创建解析器
			SAXParser saxParser = createParser();
			// 创建用来保留解析结果对象的类
			DefaultConfigInfoHandler handler = new DefaultConfigInfoHandler();
			// 解析XML文件
			saxParser.parse(inputStream, handler);
			inputStream.close();
			info = new DefaultConfigInfo();
			// 获取解析结果
			info = handler.getInfo();

		} catch (Exception e) {
			e.printStackTrace();

			info = null;
		}
		return info;
	}
	
	/**
	 * 获取校验结果信息
	 */
	public static CheckNumResult parseCheckNum(InputStream inputStream) {
		// Follows the same pattern as parseDefaultConfig, using CheckNumResultHandler.
		CheckNumResult result = null;
		try {
			// 创建解析器
			SAXParser saxParser = createParser();
			// 创建用来保留解析结果对象的类
			CheckNumResultHandler handler = new CheckNumResultHandler();
			// 解析XML文件
			saxParser.parse(inputStream, handler);
			inputStream.close();
			result = new CheckNumResult();
			// 获取解析结果
			result = handler.getResult();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Shared parser setup for the methods that call it. The parser is namespace aware, so handlers
	 * receive localName, and both external entity features are off. Each call builds a new factory
	 * and returns a new parser.
	 */
	private static SAXParser createParser() throws ParserConfigurationException,
			SAXException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser saxParser = factory.newSAXParser();
		return saxParser;
	}

	/**
	 * Parses a registration check response from a string. On failure the exception is printed
	 * twice, as a stack trace and through System.out, before null is returned.
	 */
	public static CheckRegisterResult parseCheckRegister(String xml) {
		CheckRegisterResult result = null;
		try {
			// 创建解析器
			SAXParser saxParser = createParser();
			// 创建用来保留解析结果对象的类
			CheckRegisterResultHandler checkRegisterResultHandler = new CheckRegisterResultHandler();
			// 解析XML文件
			saxParser.parse(new InputSource(new StringReader(xml)),
					checkRegisterResultHandler);
			result = new CheckRegisterResult();
			// 获取解析结果
			result = checkRegisterResultHandler.getResult();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.toString());
			result = null;
		}
		return result;
	}

	

	/**
	 * Unlike parseSmsCodeOrDefault, this returns the handler's result without substituting
	 * defaults.
	 */
	public static SMSRandomCode parseSmsRandomCode(String xml) {
		SMSRandomCode result = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			SMSRandomCodeHandler smsRandomCodeHandler = new SMSRandomCodeHandler();
			saxParser.parse(new InputSource(new StringReader(xml)),
					smsRandomCodeHandler);
			result = new SMSRandomCode();
			result = smsRandomCodeHandler.getResult();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Reads a login response with LoginResultHandler. The stream is not closed here, so the caller
	 * keeps ownership of it.
	 */
	public static LoginResult parseLogin(InputStream inputStream) {
		LoginResult result = null;
		try {
			SAXParser saxParser = createParser();
			LoginResultHandler loginResultHandler = new LoginResultHandler();
			// LoginResultHandler creates its result in startDocument, which every parse triggers,
			// so getResult is non-null once parse returns.
			saxParser.parse(inputStream, loginResultHandler);
			result = new LoginResult();
			result = loginResultHandler.getResult();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
}
