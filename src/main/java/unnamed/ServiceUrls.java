/*
 * Builds the quiz game's service addresses by joining strings onto bases held in the AppIMC
 * singleton. Portal pages are prefixed with two bases and SOAP service pages with one, while the
 * listen root is returned as it is. Nothing is cached: every call reads AppIMC again, so a later
 * change to a base shows up in the next address built.
 */
package unnamed;

import com.iflytek.entity.AppIMC;

/**
 * Addresses of the quiz game's services, built from the bases the splash stores in AppIMC:
 * account = domainname, password = rootname, address = servicedomainrootname,
 * nickname = listendomainrootname. Bases that get "&name=value" appended carry a "?"; those
 * that get a bare value appended end with "name=".
 */
public class ServiceUrls {

	/**
	 * The page is appended with no separator, so the bases must supply any slash. For account D
	 * and password R, loginUrl gives D + R + "login.aspx?cmd=login".
	 */
	private static String portal(String page) {
		AppIMC app = AppIMC.getInstance();
		return app.getAccount() + app.getPassword() + page;
	}

	/**
	 * SOAP pages use only the address base; for example, questionAnswerUrl is the address followed
	 * by "QuestionService.asmx".
	 */
	private static String service(String page) {
		return AppIMC.getInstance().getAddress() + page;
	}

	/** Listen-file root; ends with "/". */
	public static String appServerUrl() {
		return AppIMC.getInstance().getNickname();
	}

	/** SOAP: GetMusicQuestionWithResourceInfo. */
	public static String questionAnswerUrl() {
		return service("QuestionService.asmx");
	}

	/** SOAP: AnswerQuestion / AnswerQuestionAndGetMobileRing. */
	public static String musicQuestionUrl() {
		return service("AnswerService.asmx");
	}

	/** SOAP: SubmitScore. */
	public static String singingEvaluationUrl() {
		return service("EvaluationService.asmx");
	}

	public static String startConfigUrl() {
		return portal("config.aspx");
	}

	public static String updateUrl() {
		return portal("update.aspx");
	}

	public static String loginUrl() {
		return portal("login.aspx?cmd=login");
	}

	public static String loginCodeImageUrl() {
		return portal("checkcode.aspx?use=login");
	}

	public static String getPwdCodeImageUrl() {
		return portal("checkcode.aspx?use=getpwd");
	}

	public static String otherCodeImageUrl() {
		return portal("checkcode.aspx?use=other");
	}

	public static String getPwdUrl() {
		return portal("getpwd.aspx?cmd=getpwd");
	}

	public static String randomCodeUrl() {
		return portal("randomcode.aspx?");
	}

	public static String randomCodeCallerUrl() {
		return portal("randomcode.aspx?caller=");
	}

	public static String subscribeUrl() {
		return portal("subscribe.aspx?cmd=subscribe");
	}

	/**
	 * userring comes in two forms, keyed by session id or by caller, and in both the value goes
	 * directly after "=".
	 */
	public static String userRingSessionUrl() {
		return portal("userring.aspx?sessionid=");
	}

	public static String userRingCallerUrl() {
		return portal("userring.aspx?caller=");
	}

	/**
	 * userpoint follows the same pattern: one form is keyed by session id, and userPointInfoUrl
	 * below is open for appended parameters.
	 */
	public static String userPointSessionUrl() {
		return portal("userpoint.aspx?sessionid=");
	}

	public static String userPointInfoUrl() {
		return portal("userpoint.aspx?");
	}

	public static String userPointRankUrl() {
		return portal("pointrank.aspx?");
	}

	/**
	 * The caller's value goes directly after "caller=".
	 */
	public static String unsubscribeUrl() {
		return portal("unsubscribe.aspx?caller=");
	}

	public static String trafficUploadUrl() {
		return portal("traffic.aspx?");
	}
}
