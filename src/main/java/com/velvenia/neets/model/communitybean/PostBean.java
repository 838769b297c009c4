/*
 * Describes a titled list of posts, each stored as a ListBean that may carry an image list and a
 * NoteVideoBean. The list entries and both nested types implement Serializable, so a single post
 * can go through Java serialization. The outer PostBean, which holds only the list and the title,
 * does not. Every method here only reads or writes one field, with no checks and no derived
 * values.
 */
package com.velvenia.neets.model.communitybean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the ListBean entries are Serializable; this wrapper is not, so it cannot itself be written
 * by Java serialization.
 */
public class PostBean {
    private List<ListBean> list;
    private String title;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Serialization writes every non-transient field, so noteVideo and imageList must hold
     * Serializable objects. NoteVideoBean and ImageListBean implement it, and the List instance
     * set here must be a serializable implementation such as ArrayList. No serialVersionUID is
     * declared, so the JVM derives one from the class shape. Adding or removing a field changes
     * that value and makes entries serialized earlier unreadable.
     */
    public static class ListBean implements Serializable {
        /**
         * Held as a plain int. Nothing in this class ties its value to whether noteVideo or
         * imageList is filled, so either may be null whatever the type.
         */
        private int noteType;
        private NoteVideoBean noteVideo;
        private int id;
        private String topicName;
        private int topicId;
        private String updateUserId;
        private String avter;
        private String updateUserName;
        private int likeCount;
        private int liked;
        private List<ListBean.ImageListBean> imageList;
        private String title;
        private String content;
        private String noteTime;
        /**
         * Held as a String, unlike likeCount, which is an int, so any arithmetic on it needs
         * parsing first.
         */
        private String commentCount;
        private String recommendTime;

        public int getNoteType() {
            return noteType;
        }

        public void setNoteType(int noteType) {
            this.noteType = noteType;
        }

        public NoteVideoBean getNoteVideo() {
            return noteVideo;
        }

        public void setNoteVideo(NoteVideoBean noteVideo) {
            this.noteVideo = noteVideo;
        }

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

        public String getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(String updateUserId) {
            this.updateUserId = updateUserId;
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

        /**
         * Returns the stored list itself, which the caller then shares with this entry. It is null
         * if never set.
         */
        public List<ListBean.ImageListBean> getImageList() {
            return imageList;
        }

        public void setImageList(List<ListBean.ImageListBean> imageList) {
            this.imageList = imageList;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNoteTime() {
            return noteTime;
        }

        public void setNoteTime(String noteTime) {
            this.noteTime = noteTime;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public String getRecommendTime() {
            return recommendTime;
        }

        public void setRecommendTime(String recommendTime) {
            this.recommendTime = recommendTime;
        }

        /**
         * width and height are Strings here, while NoteVideoBean keeps them as ints. Code that
         * sizes an image must parse them and handle a null or non-numeric value.
         */
        public static class ImageListBean implements Serializable {
            /**
             * Stored as given; nothing in this class sorts imageList by it.
             */
            private int displayOrder;
            private String imageUrl;
            private String width;
            private String height;

            public int getDisplayOrder() {
                return displayOrder;
            }

            public void setDisplayOrder(int displayOrder) {
                this.displayOrder = displayOrder;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }
        }

        /**
         * Dimensions and length are ints, so an absent value reads as 0 rather than null. The
         * video and snapshot URLs default to null.
         */
        public static class NoteVideoBean implements Serializable {
            private int width;
            private int height;
            private int length;
            private String videoUrl;
            private String snapshotUrl;

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getLength() {
                return length;
            }

            public void setLength(int length) {
                this.length = length;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public String getSnapshotUrl() {
                return snapshotUrl;
            }

            public void setSnapshotUrl(String snapshotUrl) {
                this.snapshotUrl = snapshotUrl;
            }
        }
    }
}
