/*
 * Pairs a videoid string with a State string. Both are given to the constructor, each can be
 * replaced through its own setter, and neither is checked.
 */
package com.velvenia.neets.model.event;

public class SubscribeEvent {
    private String videoid;
    private String State;

    public SubscribeEvent(String videoid, String state) {
        this.videoid = videoid;
        State = state;
    }

    public void setState(String state) {
        State = state;
    }

    public String getState() {
        return State;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getVideoid() {
        return videoid;
    }
}
