/*
 * Detail of one short video: poster name and avatar, title, insert date, play count, like and
 * collect flags with their counts, duration, size, image and video URLs, and an id. RelatedVideo
 * holds a reduced set of these fields for lists. CollectShortVideoBean reuses RelatedVideo for its
 * items.
 */
package com.velvenia.jdd.bean;

public class ShortVideoDetailBean {
    private String posterAvatar;
    private String posterName;
    private String title;
    private String insertDateStr;
    /**
     * Kept as text, unlike the int likeCount and collectCount.
     */
    private String playCount;
    /**
     * The liked flag and likeCount are separate fields, so code that toggles a like must update
     * both. Nothing here keeps them in step.
     */
    private boolean liked;
    private int likeCount;
    /**
     * collected and collectCount are also separate, so a toggle must change both.
     */
    private boolean collected;
    private int collectCount;
    /**
     * A long with no unit stated. It reads 0 when unset.
     */
    private long videoDuration;
    /**
     * A long that reads 0 when unset. This class does not format it.
     */
    private long videoSize;
    private String imgUrl;
    /**
     * The playable URL string, kept unchanged.
     */
    private String videoUrl;
    private String id;

    public String getPosterAvatar() {
        return posterAvatar;
    }

    public void setPosterAvatar(String posterAvatar) {
        this.posterAvatar = posterAvatar;
    }

    public String getPosterName() {
        return posterName;
    }

    public void setPosterName(String posterName) {
        this.posterName = posterName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInsertDateStr() {
        return insertDateStr;
    }

    public void setInsertDateStr(String insertDateStr) {
        this.insertDateStr = insertDateStr;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The list form of a video: id, play count, title, insert date, poster name and image URL. It
     * has no URL for the video itself, so playing one needs its id.
     */
    public static class RelatedVideo {
        private String id;
        /**
         * Kept as text, matching the detail's playCount.
         */
        private String playCount;
        private String title;
        private String insertDateStr;
        private String posterName;
        private String imgUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlayCount() {
            return playCount;
        }

        public void setPlayCount(String playCount) {
            this.playCount = playCount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInsertDateStr() {
            return insertDateStr;
        }

        public void setInsertDateStr(String insertDateStr) {
            this.insertDateStr = insertDateStr;
        }

        public String getPosterName() {
            return posterName;
        }

        public void setPosterName(String posterName) {
            this.posterName = posterName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
