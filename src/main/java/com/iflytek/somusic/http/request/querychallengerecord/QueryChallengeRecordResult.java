/*
 * Holds one page of parsed challenge records: the paging numbers and description set by the
 * parser, plus a raw list of SongMeta entries.
 */
package com.iflytek.somusic.http.request.querychallengerecord;

import com.iflytek.somusic.http.request.BaseResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.SongMeta;

public class QueryChallengeRecordResult extends BaseResult {

    private int total = 0;
    private int start = 0;
    private int count = 0;

    private String cacheId = null;//分页缓存id
    private String desc = null;
    /**
     * This is a raw List filled only through addItem. getItems returns this live instance, so
     * callers see, and can change, the same list the parser filled.
     */
    private List items = new ArrayList();

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public void addItem(SongMeta item) {
        items.add(item);
    }

    public List getItems() {
        return items;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
