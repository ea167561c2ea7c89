/*
 * Walks a challenge-songs XML reply event by event with a pull parser, filling a
 * QueryChallengesongsResult. parse scans the whole document and reads the paging tags by name.
 * When it meets an item start tag, it hands the parser to parseItem, which consumes events up to
 * the matching item end tag and returns one SongMeta. Tags are matched by name alone, at any
 * depth.
 */
package com.iflytek.somusic.http.request.querychallengesongs;

import com.iflytek.somusic.http.request.BaseResult;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.SongMeta;
import unnamed.XmlParseUtil;

public class QueryChallengesongsResultParser {

    public static BaseResult parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        QueryChallengesongsResult therResult = new QueryChallengesongsResult();
        // The loop advances before it inspects anything, so the START_DOCUMENT event itself is
        // never examined. Text and end-document events have no name and are skipped by the null
        // check below.
        while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {

            parser.next();

            if (parser.getName() == null) {
                continue;
            }

            if ("desc".equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
                therResult.setDesc(XmlParseUtil.readText(parser, "desc"));
            }

            if ("cacheid".equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
                therResult.setCacheId(XmlParseUtil.readText(parser, "cacheid"));
            }


            // Integer.valueOf throws NumberFormatException on empty or non-numeric text. The
            // handler catches it, so the caller gets a null result.
            if ("total".equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
                therResult.setTotal(Integer.valueOf(XmlParseUtil.readText(parser, "total")));
            }

            if ("start".equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
                therResult.setStart(Integer.valueOf(XmlParseUtil.readText(parser, "start")));
            }

            if ("count".equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
                therResult.setCount(Integer.valueOf(XmlParseUtil.readText(parser, "count")));
            }
            // parseItem returns with the parser on the item END_TAG, so the next loop turn moves
            // past it.
            if ("item".equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
                therResult.addItem(parseItem(parser));
            }
        }
        return therResult;
    }

    /**
     * Expects the parser on the item START_TAG and returns with it on the matching END_TAG. Each
     * child's text goes into a SongMeta slot by position: songid to title, songname to artist,
     * singer to album, challenger to composer, score to genre, choosecount to cover URL, and time
     * to url.
     */
    public static SongMeta parseItem(XmlPullParser parser) throws IOException, XmlPullParserException {
        SongMeta meta = new SongMeta();
        while (true) {
            // The end check runs before any read. An item with no children therefore ends on the
            // first event after its start tag, and the SongMeta comes back empty.
            if ("item".equals(parser.getName()) && parser.getEventType() == XmlPullParser.END_TAG) {
                break;
            }
            if ("songid".equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
                meta.setTitle(XmlParseUtil.readText(parser, "songid"));
            }
            if ("songname".equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
                meta.setArtist(XmlParseUtil.readText(parser, "songname"));
            }
            if ("singer".equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
                meta.setAlbum(XmlParseUtil.readText(parser, "singer"));
            }
            if ("challenger".equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
                meta.setComposer(XmlParseUtil.readText(parser, "challenger"));
            }
            if ("score".equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
                meta.setGenre(XmlParseUtil.readText(parser, "score"));
            }
            if ("choosecount".equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
                meta.setCoverUrl(XmlParseUtil.readText(parser, "choosecount"));
            }
            if ("time".equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
                meta.setUrl(XmlParseUtil.readText(parser, "time"));
            }
            // Advancing at the bottom means the first turn examines the item START_TAG itself,
            // which matches none of the child names.
            parser.next();
        }
        return meta;
    }
}
