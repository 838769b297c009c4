/*
 * Holds one download's identity (local id, video and resource beans), its state as one of the int
 * constants, and the figures a downloader updates through the setters. getFormatSpeed and getSize
 * turn the raw byte counts into text with MUtils.formatFileSize.
 */
package com.velvenia.neets.http.m3u8;

/**
 * The saved record of one download (FileWandR writes it as JSON to &lt;task dir&gt;/msg).
 */
public class M3U8Task {
    public static final int PENDING = -1;
    public static final int PREPARE = 1;
    public static final int DOWNLOADING = 2;
    public static final int SUCCESS = 3;
    public static final int ERROR = 4;
    public static final int PAUSE = 5;
    public static final int ENOSPC = 6;

    private String localId;
    private M3u8DownLoadBean.VideoBean videoBean;
    private M3u8DownLoadBean.ResourceBean resourceBean;
    /**
     * Starts at 0, which none of the constants names, until setState is called.
     */
    private int state;
    /** 0 to 1 */
    private float progress;
    /** bytes per second */
    private long speed;
    /** bytes on disk */
    private long totalSize;
    private int totalTs;
    private int currentP;
    private M3U8 m3U8;

    /**
     * Only the identity is set here; progress, speed, size and the counts start at 0.
     */
    public M3U8Task(String localId, M3u8DownLoadBean.VideoBean videoBean, M3u8DownLoadBean.ResourceBean resourceBean) {
        this.localId = localId;
        this.videoBean = videoBean;
        this.resourceBean = resourceBean;
    }

    public String getLocalId() {
        return localId;
    }

    public M3u8DownLoadBean.VideoBean getVideoBean() {
        return videoBean;
    }

    public M3u8DownLoadBean.ResourceBean getResourceBean() {
        return resourceBean;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public String getFormatSpeed() {
        // For example 1536 bytes per second gives "1.5KB/s", and 512 gives "512B/s".
        return MUtils.formatFileSize(speed) + "/s";
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getSize() {
        return MUtils.formatFileSize(totalSize);
    }

    public int getTotalTs() {
        return totalTs;
    }

    public void setTotalTs(int totalTs) {
        this.totalTs = totalTs;
    }

    public int getCurrentP() {
        return currentP;
    }

    public void setCurrentP(int currentP) {
        this.currentP = currentP;
    }

    public void setM3U8(M3U8 m3U8) {
        this.m3U8 = m3U8;
    }
}
