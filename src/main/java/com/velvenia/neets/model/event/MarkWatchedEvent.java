/*
 * Carries one boolean that only the constructor assigns, and isWhatched returns it unchanged to
 * the receiver.
 */
package com.velvenia.neets.model.event;

public class MarkWatchedEvent {
    private boolean isWhatched = false;

    public MarkWatchedEvent(boolean isWhatched) {
        this.isWhatched = isWhatched;
    }
    public boolean isWhatched() {
        return isWhatched;
    }
    public void setWhatched(boolean whatched) {
        // The value is ignored.
    }
}
