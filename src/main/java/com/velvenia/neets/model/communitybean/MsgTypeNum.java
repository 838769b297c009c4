/*
 * Holds one int that is fixed when the object is constructed.
 */
package com.velvenia.neets.model.communitybean;

public class MsgTypeNum {
    private int num;

    public MsgTypeNum(int num) {
        this.num = num;
    }
}
