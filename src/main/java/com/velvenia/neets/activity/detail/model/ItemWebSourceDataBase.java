package com.velvenia.neets.activity.detail.model;

import io.realm.RealmObject;

/**
 * Realm row for one web-source theme. markWatchedWebSources matches its id against theme ids and
 * copies isRecently onto the match.
 */
public class ItemWebSourceDataBase  extends RealmObject {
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
    public ItemWebSourceDataBase() {

    }
}
