/*
 * Plain data holder for a validity window: start and end times as longs, the remaining time as two
 * strings, and a forever flag.
 */
package com.velvenia.jdd.bean;

public class DownloadPositionListBean {

    private long validStartTime;
    private long validEndTime;
    /**
     * Stored as a String even though the window bounds are longs, so callers must parse it before
     * doing any arithmetic with it.
     */
    private String remainingMills;
    private String remainingTimeStr;
    private boolean forever;

    /**
     * Only forever is set here; the times stay 0 and the two strings stay null until their setters
     * run.
     */
    public DownloadPositionListBean(boolean forever) {
        this.forever = forever;

    }
    public long getValidStartTime() {
        return validStartTime;
    }

    public void setValidStartTime(long validStartTime) {
        this.validStartTime = validStartTime;
    }

    public long getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(long validEndTime) {
        this.validEndTime = validEndTime;
    }

    public String getRemainingMills() {
        return remainingMills;
    }

    public void setRemainingMills(String remainingMills) {
        this.remainingMills = remainingMills;
    }

    public String getRemainingTimeStr() {
        return remainingTimeStr;
    }

    public void setRemainingTimeStr(String remainingTimeStr) {
        this.remainingTimeStr = remainingTimeStr;
    }

    public boolean isForever() {
        return forever;
    }

    public void setForever(boolean forever) {
        this.forever = forever;
    }
}
