/*
 * Holds one uid string, null until setUid stores a value.
 */
package com.velvenia.neets.model;

public class LoginBean {
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
