/*
 * Holds a page of notes together with a more flag and an int total, all reached through plain
 * getters and setters. Each NotesBean carries its own id, topic, like and comment data and an
 * optional image list of ImageBean. None of these classes are Serializable or Parcelable, and
 * nothing checks or derives values, so unset fields read as null, 0 or false.
 */
package com.velvenia.neets.activity.detail.model;

import java.util.List;

public class ItemTopicBean {
    /**
     * The getter returns this same list, not a copy; it is null until set.
     */
    private List<NotesBean> notes;
    /**
     * Reads as false when unset, the same value as an explicit false.
     */
    private boolean more;
    /**
     * An int here, while ItemSeriesBean keeps its total as a String.
     */
    private int total;

    public List<NotesBean> getNotes() {
        return notes;
    }

    public void setNotes(List<NotesBean> notes) {
        this.notes = notes;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * The id and topicId are ints, unlike the String id of JddVideoNoteBean.
     */
    public static class NotesBean {
        private int id;
        private String topicName;
        private int topicId;
        private int likeCount;
        /**
         * liked is an int rather than a boolean, so callers compare it with numbers.
         */
        private int liked;
        private String title;
        /**
         * commentCount is a String while likeCount is an int, so counts need different handling.
         */
        private String commentCount;
        private String avter;
        private String updateUserName;
        private String noteTime;
        private String briefContent;
        /**
         * May be null when a note has no images; callers should check before iterating.
         */
        private List<NotesBean.ImageBean> imageList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getLiked() {
            return liked;
        }

        public void setLiked(int liked) {
            this.liked = liked;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public String getAvter() {
            return avter;
        }

        public void setAvter(String avter) {
            this.avter = avter;
        }

        public String getUpdateUserName() {
            return updateUserName;
        }

        public void setUpdateUserName(String updateUserName) {
            this.updateUserName = updateUserName;
        }

        public String getNoteTime() {
            return noteTime;
        }

        public void setNoteTime(String noteTime) {
            this.noteTime = noteTime;
        }

        public String getBriefContent() {
            return briefContent;
        }

        public void setBriefContent(String briefContent) {
            this.briefContent = briefContent;
        }

        public List<NotesBean.ImageBean> getImageList() {
            return imageList;
        }

        public void setImageList(List<NotesBean.ImageBean> imageList) {
            this.imageList = imageList;
        }

        /**
         * Wraps just one imageUrl string, null when unset.
         */
        public static class ImageBean {
            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }
}
