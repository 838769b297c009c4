/*
 * Immutable event carrying one show/hide flag, read through IsShow().
 */
package com.velvenia.neets.model.event;

public class BadgeEvent {
    private boolean isShow;

    public BadgeEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean IsShow() {
        return isShow;
    }
}
