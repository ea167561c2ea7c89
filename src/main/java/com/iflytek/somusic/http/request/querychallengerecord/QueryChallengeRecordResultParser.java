/*
 * Reads a challenge-record reply through XmlNodeReader. It first takes the scalar tags total,
 * start, count, cacheid and desc, then zips parallel per-record tag lists index by index into
 * SongMeta items. Record fields land in SongMeta slots by position, not by meaning: songid goes to
 * title, songname to artist, singer to album, score to genre and time to url.
 */
package com.iflytek.somusic.http.request.querychallengerecord;

import com.iflytek.somusic.http.request.BaseResult;
import com.iflytek.somusic.http.request.BaseResultParser;

import java.util.ArrayList;

import unnamed.SongMeta;
import unnamed.XmlNodeReader;

public class QueryChallengeRecordResultParser extends BaseResultParser {

    @Override
    protected BaseResult parseNode(XmlNodeReader nodeReader) {
        QueryChallengeRecordResult result = new QueryChallengeRecordResult();

        // The index i picks the setter, so the order of this array must match the if-chain below.
        // values.get(0) needs at least one entry per tag, and the numeric tags go through
        // Integer.parseInt, which throws on non-numeric text.
        String[] labelNames = {"total", "start", "count", "cacheid","desc"};
        for (int i = 0; i < labelNames.length; i++) {
            ArrayList<String> values = nodeReader.getTagValues(labelNames[i]);
            String value = values.get(0);
            if (value != null) {
                if (i == 0) {
                    result.setTotal(Integer.parseInt(value));
                } else if (i == 1) {
                    result.setStart(Integer.parseInt(value));
                } else if (i == 2) {
                    result.setCount(Integer.parseInt(value));
                } else if (i == 3) {
                    result.setCacheId(value);
                } else {
                    result.setDesc(value);
                }
            }
        }
        ArrayList<String> titles = nodeReader.getTagValues("songid");
        ArrayList<String> artists = nodeReader.getTagValues("songname");
        ArrayList<String> albums = nodeReader.getTagValues("singer");
        ArrayList<String> genres = nodeReader.getTagValues("score");
        ArrayList<String> urls = nodeReader.getTagValues("time");


        // The songid list sets the record count, so every other list must have at least as many
        // entries. For example, three songids with only two time values makes urls.get(2) throw
        // IndexOutOfBoundsException.
        for (int i = 0; i < titles.size(); i++) {

            SongMeta item = new SongMeta();
            item.setTitle(titles.get(i));
            item.setArtist(artists.get(i));
            item.setAlbum(albums.get(i));
            item.setGenre(genres.get(i));
            item.setUrl(urls.get(i));
            result.addItem(item);
        }

        return result;
    }
}
