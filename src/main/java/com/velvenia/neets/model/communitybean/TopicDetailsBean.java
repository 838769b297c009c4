/*
 * Describes one topic page: the topic's id, name, image, remark and counts, plus a list of
 * NotesBean posts under it. NotesBean carries a post's text, authorship, counters, an image list
 * and an optional NoteVideo. It and both of its nested types implement Serializable while the
 * outer class does not, so a single note can be serialized without the topic around it. All
 * members are plain fields behind getters and setters with no checks, so unset fields read as null
 * or 0.
 */
package com.velvenia.neets.model.communitybean;

import java.io.Serializable;
import java.util.List;

public class TopicDetailsBean {
    /**
     * Holds the caller's list reference; null until setNotes runs, so iterate only after a null
     * check.
     */
    private List<NotesBean> notes;
    /**
     * Set independently of notes; nothing here keeps it equal to notes.size().
     */
    private int total;
    /**
     * An int here, while ids in beans such as HotListBean are Strings.
     */
    private int topicId;
    private String imageUrl;
    private String topicName;
    /**
     * An int counter separate from total; both default to 0.
     */
    private int particTotal;
    private String remark;

    public List<NotesBean> getNotes() {
        return notes;
    }

    public void setNotes(List<NotesBean> notes) {
        this.notes = notes;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getParticTotal() {
        return particTotal;
    }

    public void setParticTotal(int particTotal) {
        this.particTotal = particTotal;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Serializing a note also walks imageList and noteVideo, so the list's runtime class and each
     * of its elements must be serializable too; ImageListBean and NoteVideo are.
     */
    public static class NotesBean implements Serializable {
        private int id;
        private List<NotesBean.ImageListBean> imageList;
        private String title;
        private String content;
        /**
         * Raw int code; this class defines no constants or checks for its values.
         */
        private int noteType;
        private int recommendTime;
        /**
         * Null when no video data was set; check it before reading its fields.
         */
        private NotesBean.NoteVideo noteVideo;
        private String updateUserName;
        private String noteTime;
        private String avter;
        /**
         * Text, while likeCount below is an int, so adding to the comment count needs parsing
         * first.
         */
        private String commentCount;
        private String topicName;
        private int likeCount;
        private String updateUserId;
        /**
         * An int rather than a boolean; any meaning of its values lies with the code that reads
         * it.
         */
        private int liked;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<NotesBean.ImageListBean> getImageList() {
            return imageList;
        }

        public void setImageList(List<NotesBean.ImageListBean> imageList) {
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

        public int getNoteType() {
            return noteType;
        }

        public void setNoteType(int noteType) {
            this.noteType = noteType;
        }

        public int getRecommendTime() {
            return recommendTime;
        }

        public void setRecommendTime(int recommendTime) {
            this.recommendTime = recommendTime;
        }

        public NotesBean.NoteVideo getNoteVideo() {
            return noteVideo;
        }

        public void setNoteVideo(NotesBean.NoteVideo noteVideo) {
            this.noteVideo = noteVideo;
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

        public String getAvter() {
            return avter;
        }

        public void setAvter(String avter) {
            this.avter = avter;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public String getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(String updateUserId) {
            this.updateUserId = updateUserId;
        }

        public int getLiked() {
            return liked;
        }

        public void setLiked(int liked) {
            this.liked = liked;
        }

        /**
         * Wraps a single image URL per list element.
         */
        public static class ImageListBean implements Serializable {
            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }

        /**
         * Dimensions and links of a note's video, each set separately with no validation.
         */
        public static class NoteVideo implements Serializable {
            private String videoUrl;
            /**
             * An Integer, so it can stay null when absent; unboxing it into an int then throws
             * NullPointerException.
             */
            private Integer length;
            /**
             * Width and height default to 0 when unset, so an aspect ratio of width / height would
             * divide by zero; check for 0 first.
             */
            private int width;
            private int height;
            private String snapshotUrl;

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public Integer getLength() {
                return length;
            }

            public void setLength(Integer length) {
                this.length = length;
            }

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

            public String getSnapshotUrl() {
                return snapshotUrl;
            }

            public void setSnapshotUrl(String snapshotUrl) {
                this.snapshotUrl = snapshotUrl;
            }
        }
    }
}
