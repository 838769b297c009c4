package com.velvenia.neets.activity.detail.model;

import io.realm.RealmObject;

/**
 * Realm row for one series. markWatchedSeries matches its id against VideoSourceBean ids and copies
 * isRecently onto the match.
 */
public class ItemSeriesDataBase  extends RealmObject {
    private String id;
    private String name;
    private boolean isRecently;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public boolean isRecently() {
        return isRecently;
    }
    public void setRecently(boolean recently) {
        isRecently = recently;
    }

    public String getName() {
        return name;
    }
    public void setName(String names) {
        name = names;
    }
    public ItemSeriesDataBase() {

    }
}
