/*
 * Wraps a single message string.
 */
package com.velvenia.jdd.bean;

public class MessageBean {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
