/*
 * Holds the remote configuration that ConfigInfoParser.parse fills from XML and
 * ConfigInfoParser.serialize writes back out. Every accessor reads or writes a field directly with
 * no checks. Strings stay null until set, remainChallengeTimes starts at 0, and searchRecommends
 * starts null. The parser only assigns the list when it meets a closing searchrecommends tag.
 */
package com.iflytek.somusic.http.request.loadconfig;

import com.iflytek.somusic.http.request.BaseResult;

import java.util.List;

/**
 * 配置信息结果
 * <p>
 * <b>详细设计</b>
 * <ol><li>记录配置信息</ol>
 * </p>
 */
public class ConfigInfo extends BaseResult
{
    /**
     * SP号码
     */
    private String spNumber;
    /**
     * 配置项访问配置URL路径
     */
    private String domainName;
    /**
     * 配置项访问配置URL路径
     */
    private String rootName;
    /**
     * 最新版本号
     */
    private String latestVersion;
    /**
     * 最新版本更新时间
     */
    private String lastestUpdatedTime;
    /**
     * 适合的最低的版本信息
     */
    private String compatibleLowestVersion;
    /**
     * 用户今日剩余挑战次数
     */
    private int remainChallengeTimes;
    /**
     * 用户状态
     */
    private String userStatus;
    /**
     * 注册描述
     */
    private String registerDesc;
    /**
     * 朋友推荐内容描述
     */
    private String friendRecommendContent;
    /**
     * 广告位描述
     */
    private String advertising;
    /**
     * 搜索推荐内容
     */
    private List searchRecommends = null;
    /**
     * 软件下载的路径
     */
    private String appUrl;
    /**
     * 公告信息
     */
    private String notice;
    /**
     * 扩展信息
     */
    private String extraInfo;
    /**
     * 选项值，配置文件中没有对应的标签
     */
    private String optionValue;

    public String getSpNumber()
    {
        return spNumber;
    }

    /**
     * Stores the count as given; the parser passes 0 when the tag has no text, and no range check
     * is made.
     */
    public void setRemainChallengeTimes(int remainChallengeTimes)
    {
        this.remainChallengeTimes = remainChallengeTimes;
    }

    public void setAppUrl(String appUrl)
    {
        this.appUrl = appUrl;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this object.
     */
    public void setSearchRecommends(List searchRecommends)
    {
        this.searchRecommends = searchRecommends;
    }

    public String getDomainName()
    {
        return domainName;
    }

    public void setNotice(String notice)
    {
        this.notice = notice;
    }

    public String getRootName()
    {
        return rootName;
    }

    public void setExtraInfo(String extraInfo)
    {
        this.extraInfo = extraInfo;
    }

    public String getLatestVersion()
    {
        return latestVersion;
    }

    public void setSpNumber(String spNumber)
    {
        this.spNumber = spNumber;
    }

    public String getCompatibleLowestVersion()
    {
        return compatibleLowestVersion;
    }

    public void setDomainName(String domainName)
    {
        this.domainName = domainName;
    }

    public String getUserStatus()
    {
        return userStatus;
    }

    public void setRootName(String rootName)
    {
        this.rootName = rootName;
    }

    public String getRegisterDesc()
    {
        return registerDesc;
    }

    public void setLatestVersion(String latestVersion)
    {
        this.latestVersion = latestVersion;
    }

    public String getFriendRecommendContent()
    {
        return friendRecommendContent;
    }

    public void setCompatibleLowestVersion(String compatibleLowestVersion)
    {
        this.compatibleLowestVersion = compatibleLowestVersion;
    }

    public String getLastestUpdatedTime()
    {
        return lastestUpdatedTime;
    }

    public void setUserStatus(String userStatus)
    {
        this.userStatus = userStatus;
    }

    /**
     * Defaults to 0 when the config had no remainchallengetimes tag. serialize always writes this
     * value, because an int has no null case.
     */
    public int getRemainChallengeTimes()
    {
        return remainChallengeTimes;
    }

    public void setRegisterDesc(String registerDesc)
    {
        this.registerDesc = registerDesc;
    }

    public String getAdvertising()
    {
        return advertising;
    }

    public void setFriendRecommendContent(String friendRecommendContent)
    {
        this.friendRecommendContent = friendRecommendContent;
    }

    /**
     * Returns the stored reference itself, not a copy, so a caller that adds to it changes this
     * ConfigInfo. It is null when no closing searchrecommends tag was parsed.
     */
    public List getSearchRecommends()
    {
        return searchRecommends;
    }

    public void setLastestUpdatedTime(String lastestUpdatedTime)
    {
        this.lastestUpdatedTime = lastestUpdatedTime;
    }

    public String getExtraInfo()
    {
        return extraInfo;
    }

    public void setAdvertising(String advertising)
    {
        this.advertising = advertising;
    }

    public String getNotice()
    {
        return notice;
    }

    public String getAppUrl()
    {
        return appUrl;
    }

    public String getOptionValue()
    {
        return optionValue;
    }
}
