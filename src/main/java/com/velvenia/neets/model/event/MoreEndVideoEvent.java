/*
 * Mutable event holding a String key, null until setKey runs.
 */
package com.velvenia.neets.model.event;

public class MoreEndVideoEvent {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
