/*
 * Holds a list of notes and makes each note, its images and its video passable through an Android
 * Parcel. NotesBean, ImageListBean and NoteVideoBean each write their fields in writeToParcel and
 * read them back in a protected constructor that their CREATOR calls, so the read order must match
 * the write order field for field. A NotesBean writes its NoteVideoBean through writeParcelable
 * and its image list through writeTypedList, so packing one note packs its nested objects too. The
 * outer MyNoteBean is not Parcelable; only the notes inside it are.
 */
package com.velvenia.neets.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyNoteBean {
    /**
     * Stays null until setNotes; getNotes returns this stored list itself, not a copy.
     */
    private List<NotesBean> notes;

    public List<NotesBean> getNotes() {
        return notes;
    }

    public void setNotes(List<NotesBean> notes) {
        this.notes = notes;
    }

    /**
     * Implements Parcelable, which is why CREATOR below can use the unqualified name Creator: the
     * nested interface is inherited from Parcelable.
     */
    public static class NotesBean implements Parcelable {
        private int id;
        private int topicId;
        private int noteType;
        private NoteVideoBean noteVideo;
        private List<NotesBean.ImageListBean> imageList;
        private String title;
        private String content;
        private String updateUserName;
        /**
         * noteTime and commentCount are Strings while likeCount and liked are ints, so a value
         * such as "12" from commentCount must be parsed before it can be added to likeCount.
         */
        private String noteTime;
        private String commentCount;
        private String topicName;
        private int likeCount;
        private String avter;
        private int liked;
        private String updateUserId;
        private String briefTitle;

        /**
         * Leaves every field at its default; it is separate from the Parcel constructor below and
         * reads nothing.
         */
        public NotesBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. Both are positional, so
         * adding a field to one list but not the other shifts every later read. Because id,
         * topicId and noteType are three ints in a row, swapping two of these reads would not fail
         * but would silently swap the values.
         */
        protected NotesBean(Parcel in) {
            id = in.readInt();
            topicId = in.readInt();
            noteType = in.readInt();
            // readParcelable needs a class loader to resolve the class name that writeParcelable
            // stored; NoteVideoBean's own loader is passed for that.
            noteVideo = in.readParcelable(NoteVideoBean.class.getClassLoader());
            // Pairs with writeTypedList below and rebuilds each ImageListBean through that class's
            // CREATOR.
            imageList = in.createTypedArrayList(MyNoteBean.NotesBean.ImageListBean.CREATOR);
            title = in.readString();
            content = in.readString();
            updateUserName = in.readString();
            noteTime = in.readString();
            commentCount = in.readString();
            topicName = in.readString();
            likeCount = in.readInt();
            avter = in.readString();
            liked = in.readInt();
            updateUserId = in.readString();
            briefTitle = in.readString();
        }

        /**
         * Field order here defines the Parcel layout the constructor above reads; both lists must
         * change together when a field is added or removed.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(topicId);
            dest.writeInt(noteType);
            // Writes the class name of noteVideo followed by that object's own writeToParcel
            // output, passing the same flags through.
            dest.writeParcelable(noteVideo, flags);
            dest.writeTypedList(imageList);
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(updateUserName);
            dest.writeString(noteTime);
            dest.writeString(commentCount);
            dest.writeString(topicName);
            dest.writeInt(likeCount);
            dest.writeString(avter);
            dest.writeInt(liked);
            dest.writeString(updateUserId);
            dest.writeString(briefTitle);
        }

        /**
         * Returns 0 to declare no special contents such as file descriptors; every field is an
         * int, a String or another Parcelable.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds notes from a Parcel. createFromParcel delegates to the Parcel constructor, and
         * newArray only returns an array of nulls of the requested size.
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

        public String getAvter() {
            return avter;
        }

        public void setAvter(String avter) {
            this.avter = avter;
        }

        public int getLiked() {
            return liked;
        }

        public void setLiked(int liked) {
            this.liked = liked;
        }

        public String getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(String updateUserId) {
            this.updateUserId = updateUserId;
        }

        public String getBriefTitle() {
            return briefTitle;
        }

        public void setBriefTitle(String briefTitle) {
            this.briefTitle = briefTitle;
        }

        /**
         * Parcelable wrapper around a single imageUrl string; its Parcel layout is that one
         * string.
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

            /**
             * Referenced by NotesBean's Parcel constructor when rebuilding imageList, so renaming
             * or removing it breaks that read.
             */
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

        /**
         * Video details for a note. The Parcel holds three ints and then two strings, in the order
         * width, height, length, videoUrl, snapshotUrl.
         */
        public static class NoteVideoBean implements Parcelable {
            private int width;
            private int height;
            private int length;
            private String videoUrl;
            private String snapshotUrl;

            public NoteVideoBean() {
            }

            /**
             * Same positional rule as NotesBean. width, height and length are all ints, so
             * reordering these reads swaps values without any error: a 1280 by 720 video would
             * come back as 720 by 1280.
             */
            protected NoteVideoBean(Parcel in) {
                width = in.readInt();
                height = in.readInt();
                length = in.readInt();
                videoUrl = in.readString();
                snapshotUrl = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(width);
                dest.writeInt(height);
                dest.writeInt(length);
                dest.writeString(videoUrl);
                dest.writeString(snapshotUrl);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Also reached through readParcelable in NotesBean, which finds this class by the name
             * writeParcelable stored and then uses this CREATOR.
             */
            public static final Creator<NoteVideoBean> CREATOR = new Creator<NoteVideoBean>() {
                @Override
                public NoteVideoBean createFromParcel(Parcel in) {
                    return new NoteVideoBean(in);
                }

                @Override
                public NoteVideoBean[] newArray(int size) {
                    return new NoteVideoBean[size];
                }
            };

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
