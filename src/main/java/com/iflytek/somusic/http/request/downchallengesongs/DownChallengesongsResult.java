/*
 * Result of the downChallengesongs request, holding the one download URL that the parser takes
 * from the first downurl tag.
 */
package com.iflytek.somusic.http.request.downchallengesongs;

import com.iflytek.somusic.http.request.BaseResult;

/**
 * 下载挑战歌曲结果
 */
public class DownChallengesongsResult extends BaseResult
{
    /**
     * 下载地址
     */
    private String downUrl;
    
    public String getDownUrl(){
        return this.downUrl;
    }
    
    public void setDownUrl(String downUrl){
        this.downUrl = downUrl;
    }
 
}
