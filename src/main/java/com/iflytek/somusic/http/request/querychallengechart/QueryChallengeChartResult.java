/*
 * Holds one page of a challenge ranking. The header values total, start, count, cacheId and desc
 * are set from single tags in the response. The parser fills the entries list with one UserInfo
 * per challenger through addEntry.
 */
package com.iflytek.somusic.http.request.querychallengechart;

import com.iflytek.somusic.http.request.BaseResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserInfo;

/**
 * 挑战排行查询结果
 */
public class QueryChallengeChartResult extends BaseResult
{
    /**
     * 排行列表的所有人的数量
     */
    private int total;
    /**
     * 排行榜的开始排名数
     */ 
    private int start;
    /**
     * 该次查询返回的排行榜列表数量
     */
    private int count;
    /**
     * 排行榜列表所有数据项的缓存索引值
     */
    private String cacheId;
    /**
     * 排行榜列表的简单描述
     */
    private String desc;
    /**
     * 排行榜列表项
     */
    private List entries = new ArrayList();

    /**
     * Returns the live list, not a copy, so callers that change it change this result.
     */
    public List getEntries()
    {
        return this.entries;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    public void setCacheId(String cacheId)
    {
    	this.cacheId = cacheId;
    }

    /**
     * The entries list is created with the object, so this needs no null check, and entries keep
     * the order of their addition.
     */
    public void addEntry(UserInfo entry)
    {
        this.entries.add(entry);
    }

    public void setStart(int start)
    {
    	this.start = start;
    }

    public void setDesc(String desc)
    {
    	this.desc = desc; 
    }

    public void setCount(int count)
    {
        this.count = count;
    }
}
