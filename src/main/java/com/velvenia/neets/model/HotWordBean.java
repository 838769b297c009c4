/*
 * Holds a code string, a message string and a data list of plain strings, each behind a getter and
 * setter with no checks; code is text, not a number.
 */
package com.velvenia.neets.model;

import java.util.List;

public class HotWordBean {
    private String code;
    private List<String> data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
