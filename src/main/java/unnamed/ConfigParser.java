/*
 * Reads a configuration reply with an XML pull parser into a ConfigInfo. The stream overload
 * builds a namespace-aware parser over UTF-8 input and hands it to the parser overload, which
 * walks events from the parser's current position until END_DOCUMENT. Each known start tag has its
 * text read through XmlPullUtil.readElementText and stored with the matching setter; the
 * searchrecommends element collects its content children into a list that is attached when the
 * element closes.
 */
package unnamed;

import com.iflytek.somusic.http.request.loadconfig.ConfigInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ConfigParser {
	
	
	/**
	 * The stream is read as UTF-8 and is not closed here.
	 */
	public static ConfigInfo parseConfig(InputStream inputStream)
			throws IOException, XmlPullParserException {
		XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
		pullFactory.setNamespaceAware(true);

		XmlPullParser parser = pullFactory.newPullParser();
		parser.setInput(inputStream, "utf-8");
		return parseConfig(parser);
	}

	/**
	 * Starts at getEventType, so a parser that has already advanced only sees the rest; unknown
	 * tags fall through the switch without error.
	 */
	public static ConfigInfo parseConfig(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		ConfigInfo configInfo = new ConfigInfo();
        int eventType = parser.getEventType();  
        // Stays null until a searchrecommends start tag is seen, so content tags outside that
        // element are dropped.
        List<String> searchRecommendList = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = parser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    if ("spnumber".equals(nodeName)) {
                    	configInfo.setSpNumber(XmlPullUtil.readElementText(parser, "spnumber"));           	
                    } else if ("domainname".equals(nodeName)) {
                    	configInfo.setDomainName(XmlPullUtil.readElementText(parser, "domainname"));           	
                    } else if ("rootname".equals(nodeName)) {
                    	configInfo.setRootName(XmlPullUtil.readElementText(parser, "rootname"));           	
                    } else if ("remainchallengetimes".equals(nodeName)) {
                    	String challengetimes = XmlPullUtil.readElementText(parser, "remainchallengetimes"); 
                    	// A null value becomes 0; non-numeric text throws NumberFormatException
                    	// out of the parse.
                    	configInfo.setRemainChallengeTimes(null == challengetimes ? 0 : Integer.parseInt(challengetimes));
                    } else if ("latestversion".equals(nodeName)) {
                    	configInfo.setLatestVersion(XmlPullUtil.readElementText(parser, "latestversion"));           	
                    } else if ("compatiblelowestversion".equals(nodeName)) {
                    	configInfo.setCompatibleLowestVersion(XmlPullUtil.readElementText(parser, "compatiblelowestversion"));           	
                    } else if ("lastestupdatedtime".equals(nodeName)) {
                    	configInfo.setLastestUpdatedTime(XmlPullUtil.readElementText(parser, "lastestupdatedtime"));           	
                    } else if ("friendrecommendcontent".equals(nodeName)) {
                    	configInfo.setFriendRecommendContent(XmlPullUtil.readElementText(parser, "friendrecommendcontent"));           	
                    } else if ("userstatus".equals(nodeName)) {
                    	configInfo.setUserStatus(XmlPullUtil.readElementText(parser, "userstatus"));           	
                    } else if ("registerdesc".equals(nodeName)) {
                    	configInfo.setRegisterDesc(XmlPullUtil.readElementText(parser, "registerdesc"));           	
                    } else if ("advertising".equals(nodeName)) {
                    	configInfo.setAdvertising(XmlPullUtil.readElementText(parser, "advertising"));           	
                    } else if ("searchrecommends".equals(nodeName)) {
                    	// A second searchrecommends element starts a new list, which replaces the
                    	// earlier one at its end tag.
                    	searchRecommendList = new ArrayList<String>();           	
                    } else if ("content".equals(nodeName)) {
                    	if(null != searchRecommendList) {
                    		searchRecommendList.add(XmlPullUtil.readElementText(parser, "content"));   
                    	}
                    } else if ("showawardinfo".equals(nodeName)) {
                    	// showawardinfo, awardadpic and promotepic fill appUrl, notice and
                    	// extraInfo respectively.
                    	configInfo.setAppUrl(XmlPullUtil.readElementText(parser, "showawardinfo"));           	
                    } else if ("awardadpic".equals(nodeName)) {
                    	configInfo.setNotice(XmlPullUtil.readElementText(parser, "awardadpic"));           	
                    } else if ("promotepic".equals(nodeName)) {
                    	configInfo.setExtraInfo(XmlPullUtil.readElementText(parser, "promotepic"));           	
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    if ("searchrecommends".equals(nodeName)) {
                    	// Attaches the collected list, which may be empty; e.g. one content child
                    	// holding a gives the one-item list [a].
                    	configInfo.setSearchRecommends(searchRecommendList);       	
                    } 
                    break;
                }
            }
            // The only advance in the loop; END_DOCUMENT ends it and the filled ConfigInfo is
            // returned.
            eventType = parser.next();  
        }
		return configInfo;
	}
	
}
