/*
 * Holds one video entry as a mutable record with one getter and one setter per field and no logic
 * of its own; each field keeps Java's default of 0, false or null until a setter fills it.
 */
package com.velvenia.neets.model;

public class VideoSourceBean {
    /**
     * Plain int with no range check; whatever a caller stores comes back unchanged from
     * getWatchState.
     */
    private int watchState;
    /**
     * Exposed through isRecentlyWatch, so bean tools that follow the is-prefix rule see a boolean
     * property named recentlyWatch.
     */
    private boolean recentlyWatch;
    private String id;
    private String videoId;
    private String videoName;
    private String url;
    private String videoSeriesName;
    private String videoSource;
    /**
     * Held as an int while the url fields around it are Strings, so whatever fills this bean must
     * supply a whole number here.
     */
    private int colUrls;
    private String domainName;
    private String tags;

    public int getWatchState() {
        return watchState;
    }

    public void setWatchState(int watchState) {
        this.watchState = watchState;
    }

    public boolean isRecentlyWatch() {
        return recentlyWatch;
    }

    public void setRecentlyWatch(boolean recentlyWatch) {
        this.recentlyWatch = recentlyWatch;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoSeriesName() {
        return videoSeriesName;
    }

    public void setVideoSeriesName(String videoSeriesName) {
        this.videoSeriesName = videoSeriesName;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public int getColUrls() {
        return colUrls;
    }

    public void setColUrls(int colUrls) {
        this.colUrls = colUrls;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
