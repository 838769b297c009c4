/*
 * Realm object holding a videoId and a num, both kept as strings, with plain getters and setters.
 */
package com.velvenia.neets.activity.detail.model;

import io.realm.RealmObject;

public class ItemSeriesClickBean extends RealmObject {
    private String videoId;
    private String num;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
