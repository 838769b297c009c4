/*
 * Holds one series entry as a flat bean: names, extra info, a URL, an id and domain, a like count
 * and a link type. It has no logic, and fields read null or 0 until set.
 */
package com.velvenia.neets.activity.detail.series.model;

public class SeriesModel {
    private String videoName;
    private String seriesName;
    private String auxiliaryInfo;
    /**
     * No bounds are kept here; any value the setter receives is stored as given.
     */
    private int likeCount;
    private String seriesUrl;
    /**
     * The class defines no values for this int. An unset model reports 0, which a caller cannot
     * tell apart from a type set to 0.
     */
    private int linkType;
    private String id;
    private String domainName;
    /**
     * Stored apart from videoName and seriesName. Nothing here builds it from them, so it only
     * reflects whatever its setter last received.
     */
    private String videoSeriesName;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getAuxiliaryInfo() {
        return auxiliaryInfo;
    }

    public void setAuxiliaryInfo(String auxiliaryInfo) {
        this.auxiliaryInfo = auxiliaryInfo;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getSeriesUrl() {
        return seriesUrl;
    }

    public void setSeriesUrl(String seriesUrl) {
        this.seriesUrl = seriesUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getVideoSeriesName() {
        return videoSeriesName;
    }

    public void setVideoSeriesName(String videoSeriesName) {
        this.videoSeriesName = videoSeriesName;
    }
}
