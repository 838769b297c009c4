/*
 * Holds one message String for a failed request, null until set.
 */
package com.velvenia.neets.model.result;

public class HttpRequestFailBean {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
