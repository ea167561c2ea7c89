/*
 * Holds one page of challenge songs read by QueryChallengesongsResultParser: the paging numbers,
 * cacheId and desc, plus a raw list of SongMeta items in document order.
 */
package com.iflytek.somusic.http.request.querychallengesongs;

import com.iflytek.somusic.http.request.BaseResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.SongMeta;

public class QueryChallengesongsResult extends BaseResult {

    private int total = 0;//挑战歌曲总数
    private int start = 0;
    private int count = 0;

    private String cacheId = null;//分页缓存id
    private String desc = null;
    /**
     * setItems replaces this list outright, while addItem appends to whichever list is current.
     * getItems hands back that same live instance, not a copy.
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

    public void setItems(List items) {
        this.items = items;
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
