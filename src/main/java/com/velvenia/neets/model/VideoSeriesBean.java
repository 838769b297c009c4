/*
 * Describes one series item with a name, a state, an id, a video id, a recently-watched flag and
 * an int num. It implements Serializable, and all fields are serializable types.
 */
package com.velvenia.neets.model;

import java.io.Serializable;

public class VideoSeriesBean implements Serializable {
    private String name;
    private String state;
    private String id;
    /**
     * Defaults to false; it is set only through setRecentlyWatch and never computed here.
     */
    private boolean recentlyWatch;
    private String videoId;
    /**
     * num is an int, so an unset value reads 0 and numeric ordering works directly.
     */
    private int num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isRecentlyWatch() {
        return recentlyWatch;
    }

    public void setRecentlyWatch(boolean recentlyWatch) {
        this.recentlyWatch = recentlyWatch;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
