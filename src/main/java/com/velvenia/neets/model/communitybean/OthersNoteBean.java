/*
 * Holds note records as NotesBean objects that an Android Parcel can carry between components.
 * Each note owns a list of ImageListBean entries that travel in the same Parcel. Writing goes
 * through writeToParcel, and reading goes through CREATOR, which calls the Parcel constructor, so
 * both sides must walk the fields in the same order. The outer OthersNoteBean declares no members
 * of its own and only encloses these types.
 */
package com.velvenia.neets.model.communitybean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OthersNoteBean {

    /**
     * Plain field holder with public getters and setters. A Parcel copy carries every field,
     * including each image in the list.
     */
    public static class NotesBean implements Parcelable {
        private int id;
        private int topicId;
        private List<NotesBean.ImageListBean> imageList;
        private String title;
        private String content;
        private String commentCount;
        private String topicName;
        private int likeCount;
        private int liked;
        private String briefContent;
        private String briefTitle;

        public NotesBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: id, topicId, imageList,
         * title, content, commentCount, topicName, likeCount, liked, briefContent, briefTitle.
         * Adding, removing or reordering a field on only one side shifts every later read, so both
         * methods must change together.
         */
        protected NotesBean(Parcel in) {
            id = in.readInt();
            topicId = in.readInt();
            // createTypedArrayList returns null when writeTypedList was given a null list, so a
            // note parcelled without images comes back with a null list, not an empty one.
            imageList = in.createTypedArrayList(OthersNoteBean.NotesBean.ImageListBean.CREATOR);
            title = in.readString();
            content = in.readString();
            commentCount = in.readString();
            topicName = in.readString();
            likeCount = in.readInt();
            liked = in.readInt();
            briefContent = in.readString();
            briefTitle = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(topicId);
            // Each element is written through ImageListBean.writeToParcel. A null list is written
            // as a marker that the reading side turns back into null.
            dest.writeTypedList(imageList);
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(commentCount);
            dest.writeString(topicName);
            dest.writeInt(likeCount);
            dest.writeInt(liked);
            dest.writeString(briefContent);
            dest.writeString(briefTitle);
        }

        /**
         * Zero because no field holds a file descriptor; the fields are only ints, Strings and the
         * image list.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel finds this public static field by the name CREATOR to rebuild a NotesBean.
         * newArray supplies correctly typed arrays when several notes are read at once.
         */
        public static final Creator<NotesBean> CREATOR = new Creator<NotesBean>() {
            @Override
            public NotesBean createFromParcel(Parcel in) {
                return new NotesBean(in);
            }

            @Override
            public NotesBean[] newArray(int size) {
                return new NotesBean[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        /**
         * Returns the held list itself, not a copy, so changes made by the caller show up in this
         * note. The result is null if no list was ever set or parcelled.
         */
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

        public int getLiked() {
            return liked;
        }

        public void setLiked(int liked) {
            this.liked = liked;
        }

        public String getBriefContent() {
            return briefContent;
        }

        public void setBriefContent(String briefContent) {
            this.briefContent = briefContent;
        }

        public String getBriefTitle() {
            return briefTitle;
        }

        public void setBriefTitle(String briefTitle) {
            this.briefTitle = briefTitle;
        }

        /**
         * Parcelable holder for one image URL. A null URL survives a round trip as null through
         * writeString and readString.
         */
        public static class ImageListBean implements Parcelable {
            private String imageUrl;

            public ImageListBean() {
            }

            protected ImageListBean(Parcel in) {
                imageUrl = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(imageUrl);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ImageListBean> CREATOR = new Creator<ImageListBean>() {
                @Override
                public ImageListBean createFromParcel(Parcel in) {
                    return new ImageListBean(in);
                }

                @Override
                public ImageListBean[] newArray(int size) {
                    return new ImageListBean[size];
                }
            };

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }
}
