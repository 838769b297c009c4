/*
 * Records five string fields about one watched entry: series id and name, video id and name, and
 * decodeUrl. Every field starts null and changes only through its setter. The class has only the
 * default constructor, so callers fill it in field by field.
 */
package com.velvenia.neets.model;

public class RecentlyWatchBean {
    private String videoSeriesId;
    private String videoName;
    private String videoId;
    private String videoSeriesName;
    private String decodeUrl;

    public String getVideoSeriesId() {
        return videoSeriesId;
    }

    public void setVideoSeriesId(String videoSeriesId) {
        this.videoSeriesId = videoSeriesId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoSeriesName() {
        return videoSeriesName;
    }

    public void setVideoSeriesName(String videoSeriesName) {
        this.videoSeriesName = videoSeriesName;
    }

    public String getDecodeUrl() {
        return decodeUrl;
    }

    public void setDecodeUrl(String decodeUrl) {
        this.decodeUrl = decodeUrl;
    }
}
