/*
 * Holds eight string fields describing one entry: video id and name, url, id, series name, num,
 * video source and domain name. Implementing Serializable lets instances pass through Java object
 * serialization. Every field is a String, which is itself serializable, so no field blocks it.
 */
package com.velvenia.neets.model;

import java.io.Serializable;

public class SeriesListBean implements Serializable {
    private String videoId;
    private String videoName;
    private String url;
    private String id;
    private String videoSeriesName;
    /**
     * num is a String, not an int as in VideoSeriesBean, so numeric ordering needs parsing first;
     * as text, "10" sorts before "9".
     */
    private String num;
    private String videoSource;
    private String domainName;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoSeriesName() {
        return videoSeriesName;
    }

    public void setVideoSeriesName(String videoSeriesName) {
        this.videoSeriesName = videoSeriesName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
}
