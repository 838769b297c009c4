/*
 * Two public fields, an int code and a String result, with no accessors.
 */
package com.velvenia.neets.model.result;

public class HttpResult {
    public int code;
    public String result;
}
