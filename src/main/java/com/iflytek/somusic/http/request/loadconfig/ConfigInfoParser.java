/*
 * Converts configuration XML into a ConfigInfo and back. The two stream overloads feed a
 * namespace-aware pull parser reading UTF-8, and parse(XmlPullParser) walks the events and maps
 * known tag names to setters. serialize writes the fields back under a config root and leaves out
 * null strings. Recommendation text is gathered between the opening and closing searchrecommends
 * tags from each content child.
 */
package com.iflytek.somusic.http.request.loadconfig;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import unnamed.XmlParseUtil;

/**
 * 配置信息解析类
 */
public class ConfigInfoParser {

    /**
     * Copies the buffered bytes into an input stream and parses them. An empty buffer reaches the
     * pull parser with no document.
     */
    public static ConfigInfo parse(ByteArrayOutputStream os) throws IOException,
            XmlPullParserException {
        return parse(new ByteArrayInputStream(os.toByteArray()));
    }
    
    public static ConfigInfo parse(InputStream is) throws IOException,
            XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        // The encoding is forced to UTF-8 regardless of any XML declaration in the input.
        parser.setInput(is, "utf-8");

        return parse(parser);
    }

    /**
     * 解析配置信息
     * 
     * @param parser XML解析器
     * @return {@link ConfigInfo}
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static ConfigInfo parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Parsing starts from the parser's current event, so a fresh parser begins at
        // START_DOCUMENT, which falls into the default branch.
        ConfigInfo ci = new ConfigInfo();
        int eventType = parser.getEventType();
        // The list is null until the first searchrecommends start tag, so content tags seen before
        // that are ignored.
        List list = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // getName returns null for text and document events, and the equals checks below then
            // match nothing.
            String name = parser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if("spnumber".equals(name)) {
                        ci.setSpNumber(XmlParseUtil.readText(parser, "spnumber"));
                    }
                    else if("domainname".equals(name)) {
                        ci.setDomainName(XmlParseUtil.readText(parser, "domainname"));
                    }
                    else if("rootname".equals(name)) {
                        ci.setRootName(XmlParseUtil.readText(parser, "rootname"));
                    }
                    else if("remainchallengetimes".equals(name)) {
                        String val = XmlParseUtil.readText(parser, "remainchallengetimes");
                        // A missing text value becomes 0, and non-numeric text makes parseInt
                        // throw NumberFormatException. For example, the tag with text 3 stores 3
                        // and an empty value stores 0.
                        int remainChallengeTimes = val == null ? 0 : Integer.parseInt(val);
                        ci.setRemainChallengeTimes(remainChallengeTimes);
                    }
                    else if("latestversion".equals(name)) {
                        ci.setLatestVersion(XmlParseUtil.readText(parser, "latestversion"));
                    }
                    else if("lastestupdatedtime".equals(name)) {
                        ci.setLastestUpdatedTime(XmlParseUtil.readText(parser, "lastestupdatedtime"));
                    }
                    else if("friendrecommendcontent".equals(name)) {
                        ci.setFriendRecommendContent(XmlParseUtil.readText(parser, "friendrecommendcontent"));
                    }
                    else if("userstatus".equals(name)) {
                        ci.setUserStatus(XmlParseUtil.readText(parser, "userstatus"));
                    }
                    else if("registerdesc".equals(name)) {
                        ci.setRegisterDesc(XmlParseUtil.readText(parser, "registerdesc"));
                    }
                    else if("advertising".equals(name)) {
                        ci.setAdvertising(XmlParseUtil.readText(parser, "advertising"));
                    }
                    else if("searchrecommends".equals(name)) {
                        // Each opening searchrecommends tag starts a new list, replacing any list
                        // gathered before.
                        list = new ArrayList();
                    }
                    else if("content".equals(name)) {
                        if(list != null) {
                            list.add(XmlParseUtil.readText(parser, "content"));
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if("searchrecommends".equals(name)) {
                        // The list reaches the ConfigInfo only here. Without a closing tag, the
                        // gathered recommendations are never stored.
                        ci.setSearchRecommends(list);
                    }
                    break;
                default:
                    break;
            }
            // Advancing here after each event keeps the loop moving until END_DOCUMENT ends it.
            eventType = parser.next();
        }
        return ci;
    }
    
    /**
     * Builds an XML string with a config root element, whose child tag names match the ones parse
     * reads. String fields that are null get no element at all, but remainchallengetimes is always
     * written. The searchrecommends element is always written, and it is empty when the list is
     * null or has no items.
     */
    public static String serialize(ConfigInfo ci) throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);
        serializer.startDocument("utf-8", true);
        serializer.startTag("", "config");
        
        writeTextElement(serializer, ci.getSpNumber(), "spnumber");
        writeTextElement(serializer, ci.getDomainName(), "domainname");
        writeTextElement(serializer, ci.getRootName(), "rootname");
        
        writeTextElement(serializer, ci.getLatestVersion(), "latestversion");
        writeTextElement(serializer, ci.getLastestUpdatedTime(), "lastestupdatedtime");
        writeTextElement(serializer, ci.getCompatibleLowestVersion(), "compatiblelowestversion");
        writeTextElement(serializer, String.valueOf(ci.getRemainChallengeTimes()), "remainchallengetimes");
        
        writeTextElement(serializer, ci.getFriendRecommendContent(), "friendrecommendcontent");
        writeTextElement(serializer, ci.getUserStatus(), "userstatus");
        writeTextElement(serializer, ci.getRegisterDesc(), "registerdesc");
        writeTextElement(serializer, ci.getAdvertising(), "advertising");
        
        serializer.startTag("", "searchrecommends");
        // The null check is repeated on each pass before size is read. Each item is cast to
        // String, so a list holding other types throws ClassCastException.
        for(int i=0; ci.getSearchRecommends() != null && i<ci.getSearchRecommends().size(); i++) {
            writeTextElement(serializer, (String) ci.getSearchRecommends().get(i), "content");
        }
        serializer.endTag("", "searchrecommends");
        
        serializer.endTag("", "config");
        serializer.endDocument();
        return writer.toString();
    }

    /**
     * Writes one element holding text and returns true, or writes nothing and returns false when
     * the text is null.
     */
    private static boolean writeTextElement(XmlSerializer serializer, String text, String name) 
            throws IOException{
        if(text != null) {
            serializer.startTag("", name);
            serializer.text(text);
            serializer.endTag("", name);
            return true;
        }
        return false;
    }
}
