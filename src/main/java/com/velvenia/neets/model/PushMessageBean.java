/*
 * Holds three independent strings, flag, param and name, each with a plain getter and setter.
 * Nothing here checks or links their values, and all three start as null.
 */
package com.velvenia.neets.model;

public class PushMessageBean {
    private String flag;
    private String param;
    private String name;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
