/*
 * Mutable holder of a single message string, null until setMessage.
 */
package com.velvenia.neets.model;

public class BaseMsgBean {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
