/*
 * Holds a single string value, large, with a getter and setter.
 */
package com.velvenia.neets.model;

public class Photo {
    private String large;

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }
}
