/*
 * Event holding a seconds value as text, null until set.
 */
package com.velvenia.neets.model.event;

public class TimerEvent {
    private String seconds;

    public String getSeconds() {
        return seconds;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }
}
