/*
 * Holds one page of note search results. list has the matching ListBean entries, and total holds a
 * count set separately, so nothing here keeps total equal to list.size(). Each entry can carry a
 * NoteVideo and a list of ImageUrlsBean. None of these types implement Serializable or Parcelable,
 * and every method only reads or writes one field.
 */
package com.velvenia.neets.model.communitybean;

import java.util.List;

public class SearchNoteBean {
    private List<ListBean> list;
    /**
     * Defaults to 0 until set, the same value an empty result would hold.
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Shares most field names with PostBean.ListBean, but holds imageUrls of ImageUrlsBean, which
     * carries only a URL, and uses NoteVideo instead of NoteVideoBean. The types are not
     * interchangeable, so moving data between them needs a field-by-field copy.
     */
    public static class ListBean {
        private int noteType;
        /**
         * Typed as the nested NoteVideo. The member-less NoteVideoBean declared below is a
         * different class and cannot be assigned here.
         */
        private ListBean.NoteVideo noteVideo;
        private int id;
        /**
         * An int whose values this class does not restrict; it changes only through setLiked.
         */
        private int liked;
        private String updateUserName;
        private String noteTime;
        private String avter;
        /**
         * Null until set, so iterating it before a value is assigned throws NullPointerException.
         */
        private List<ListBean.ImageUrlsBean> imageUrls;
        private String title;
        private String content;
        private String topicName;
        private int topicId;
        /**
         * Held as a String while likeCount is an int, so the two counts need different handling
         * when compared or combined.
         */
        private String commentCount;
        private int likeCount;
        private String updateUserId;

        public int getNoteType() {
            return noteType;
        }

        public void setNoteType(int noteType) {
            this.noteType = noteType;
        }

        public ListBean.NoteVideo getNoteVideo() {
            return noteVideo;
        }

        public void setNoteVideo(ListBean.NoteVideo noteVideo) {
            this.noteVideo = noteVideo;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLiked() {
            return liked;
        }

        public void setLiked(int liked) {
            this.liked = liked;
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

        public List<ListBean.ImageUrlsBean> getImageUrls() {
            return imageUrls;
        }

        public void setImageUrls(List<ListBean.ImageUrlsBean> imageUrls) {
            this.imageUrls = imageUrls;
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

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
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

        /**
         * Carries only the image URL, with no width, height or display order, so an image cannot
         * be sized from this type alone.
         */
        public static class ImageUrlsBean {
            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }

        /**
         * width, height and length are ints that default to 0 when not set; videoUrl and
         * snapshotUrl default to null.
         */
        public static class NoteVideo {
            private String videoUrl;
            private int width;
            private int height;
            private int length;
            private String snapshotUrl;

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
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

            public int getLength() {
                return length;
            }

            public void setLength(int length) {
                this.length = length;
            }

            public String getSnapshotUrl() {
                return snapshotUrl;
            }

            public void setSnapshotUrl(String snapshotUrl) {
                this.snapshotUrl = snapshotUrl;
            }
        }

        /**
         * Declares no members, so an instance holds no data.
         */
        public static class NoteVideoBean {
        }
    }
}
