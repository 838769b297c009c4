/*
 * Holds one int count, availableCnt, which defaults to 0, with a plain getter and setter.
 */
package com.velvenia.jdd.bean;

public class DownloadCountBean {

    private int availableCnt;

    public int getAvailableCnt() {
        return availableCnt;
    }

    public void setAvailableCnt(int availableCnt) {
        this.availableCnt = availableCnt;
    }
}
