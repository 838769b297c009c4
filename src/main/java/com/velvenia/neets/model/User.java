/*
 * Holds a login flag, false by default, and an id string, null until set.
 */
package com.velvenia.neets.model;

public class User {
    private boolean login;
    private String id;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
