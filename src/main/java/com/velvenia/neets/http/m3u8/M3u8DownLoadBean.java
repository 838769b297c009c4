/*
 * Mutable model of one list row: the identity beans, progress as a fraction, speed and size as
 * ready-made text, the state int and a selection flag. Only localID is fixed at construction.
 * VideoBean and ResourceBean have no setters, so their fields keep the constructor's values.
 */
package com.velvenia.neets.http.m3u8;

/**
 * One row of the download list, made from a saved M3U8Task (BeanUtil).
 */
public class M3u8DownLoadBean {
    private String localID;
    private VideoBean videoBean;
    private ResourceBean resourceBean;
    private float progress;
    /**
     * Held as display text rather than a byte count, unlike M3U8Task's long fields.
     */
    private String speed;
    /**
     * A plain int; nothing here checks it against M3U8Task's constants.
     */
    private int state;
    private String size;
    /**
     * False for a new bean and changed only through setChecked.
     */
    private boolean checked;

    /**
     * Every other field starts at null, 0 or false until its setter runs.
     */
    public M3u8DownLoadBean(String localID) {
        this.localID = localID;
    }

    public String getLocalID() {
        return localID;
    }

    public VideoBean getVideoBean() {
        return videoBean;
    }

    public void setVideoBean(VideoBean videoBean) {
        this.videoBean = videoBean;
    }

    public ResourceBean getResourceBean() {
        return resourceBean;
    }

    public void setResourceBean(ResourceBean resourceBean) {
        this.resourceBean = resourceBean;
    }

    /**
     * A fraction from 0 to 1.
     */
    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The item (video) a download belongs to.
     */
    public static class VideoBean {
        /**
         * All four are strings, itemType included, and are set only by the constructor.
         */
        private String videoId;
        private String videoName;
        private String videoPic;
        private String itemType;

        public VideoBean(String videoId, String videoName, String videoPic, String itemType) {
            this.videoId = videoId;
            this.videoName = videoName;
            this.videoPic = videoPic;
            this.itemType = itemType;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getVideoName() {
            return videoName;
        }

        public String getVideoPic() {
            return videoPic;
        }

        public String getItemType() {
            return itemType;
        }
    }

    /**
     * The line (episode source) downloaded; resourceUrl is its m3u8 playlist.
     */
    public static class ResourceBean {
        private String resourceId;
        private String resourceName;
        private String resourceUrl;

        /**
         * Stores the three strings as given, with no check that resourceUrl is a valid URL.
         */
        public ResourceBean(String resourceId, String resourceName, String resourceUrl) {
            this.resourceId = resourceId;
            this.resourceName = resourceName;
            this.resourceUrl = resourceUrl;
        }

        public String getResourceId() {
            return resourceId;
        }

        public String getResourceName() {
            return resourceName;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }
    }
}
