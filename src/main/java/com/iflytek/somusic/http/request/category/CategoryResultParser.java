/*
 * Walks an XmlPullParser event by event, copying desc, cacheid, total, start and count into a new
 * CategoryResult and collecting item entries with their childitem children. parseItem reads a
 * fixed run of five tags for each item or child. The current item joins the result at its closing
 * tag.
 */
package com.iflytek.somusic.http.request.category;

import com.iflytek.somusic.http.request.BaseResult;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.XmlParseUtil;

public class CategoryResultParser  {

    public static BaseResult parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        BaseResult mBR = null;
        CategoryResult container = new CategoryResult();
        CategoryResult.CategoryItem item = null;

        // next() runs before the checks, so each pass looks at the event just reached; at
        // END_DOCUMENT the name is null and the loop ends.
        while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
            parser.next();
            if (parser.getName() != null) {
                if ("desc".equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
                    container.setDesc(XmlParseUtil.readText(parser, "desc"));
                }

                if ("cacheid".equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
                    container.setCacheId(XmlParseUtil.readText(parser, "cacheid"));
                }

                if ("total".equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
                    // Integer.valueOf throws NumberFormatException on non-numeric text, which
                    // aborts the whole parse.
                    container.setTotal(Integer.valueOf(XmlParseUtil.readText(parser, "total")).intValue());
                }

                if ("start".equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
                    container.setStart(Integer.valueOf(XmlParseUtil.readText(parser, "start")).intValue());
                }

                if ("count".equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
                    container.setCount(Integer.valueOf(XmlParseUtil.readText(parser, "count")).intValue());
                }

                if ("item".equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
                    item = parseItem(parser);
                    // Skips the closing-tag check for this pass; item stays current until the next
                    // item start.
                    continue;
                }

                if ("childitem".equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
                    CategoryResult.CategoryItem child = parseItem(parser);
                    // A childitem that arrives before any item is dropped.
                    if (item != null) {
                        item.addChildItem(child);
                    }
                    continue;
                }

                if ("item".equals(parser.getName()) && parser.getEventType() == XmlPullParser.END_TAG) {
                    // Items reach the result only here, after their children were attached.
                    container.addItem(item);
                }
            }
        }
        mBR = container;

        return mBR;
    }

    public static CategoryResult.CategoryItem parseItem(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Reads five fields in a fixed order: id, type, title, imagename, resourcestatus.
        CategoryResult.CategoryItem item = new CategoryResult().new CategoryItem();
        item.id = XmlParseUtil.readNextTagText(parser, "id");
        item.type = XmlParseUtil.readNextTagText(parser, "type");
        item.title = XmlParseUtil.readNextTagText(parser, "title");
        item.imageName = XmlParseUtil.readNextTagText(parser, "imagename");
        item.resourceStatus = XmlParseUtil.readNextTagText(parser, "resourcestatus");
        return item;
    }
}
