/*
 * Mutable holder that pairs a String id with a long time; the constructor sets both, and each
 * setter can replace one later.
 */
package com.velvenia.jdd.bean;

public class ViewHistoryBean {
    private String id;
    private long time;

    public ViewHistoryBean(String id, long time) {
        this.id = id;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
