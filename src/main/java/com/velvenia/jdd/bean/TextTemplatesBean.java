/*
 * Holds a text template as a content string plus an int isFormat flag, which default to null and
 * 0, each with plain accessors.
 */
package com.velvenia.jdd.bean;

public class TextTemplatesBean {

    private int isFormat;
    private String textContent;

    public int getIsFormat() {
        return isFormat;
    }

    public void setIsFormat(int isFormat) {
        this.isFormat = isFormat;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }
}
