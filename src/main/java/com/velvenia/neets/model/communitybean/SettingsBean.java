/*
 * Pairs an int message type with an on/off flag; a fresh instance reads 0 and false until its
 * setters run.
 */
package com.velvenia.neets.model.communitybean;

public class SettingsBean {
    private int msgType;
    private boolean open;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
