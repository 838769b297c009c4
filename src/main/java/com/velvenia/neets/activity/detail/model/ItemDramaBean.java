/*
 * Realm-persisted model that keeps a single string id through its getter and setter.
 */
package com.velvenia.neets.activity.detail.model;

import io.realm.RealmObject;

public class ItemDramaBean extends RealmObject {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
