/*
 * Models one note with its author fields, an optional video and linked item, a topic, images and a
 * comment list, and lets the whole tree travel inside an Intent or Bundle as a Parcel. Every
 * nested type is Parcelable, with a constructor that reads fields in the same order its
 * writeToParcel writes them. The outer class hands single objects to writeParcelable and
 * readParcelable, and lists to writeTypedList and createTypedArrayList with each element type's
 * CREATOR. Flattening the outer bean therefore walks the comments, their sub-comments and all
 * images recursively. Outside parceling, every class is a mutable record with getters and setters.
 */
package com.velvenia.neets.model.communitybean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NoteDetailsBean implements Parcelable {
    private int liked;
    private NoteVideo noteVideo;
    private String title;
    private String updateUserId;
    private String avter;
    private String updateUserName;
    private String noteTime;
    private ItemVideo itemVideo;
    /**
     * A String even though likeCount beside it is an int, so it goes through writeString, and any
     * numeric use needs parsing.
     */
    private String shareCount;
    /**
     * likeCount and liked are separate ints; parceling copies both as they are, and neither
     * changes when the other is set.
     */
    private int likeCount;
    private String topicName;
    private int topicId;
    /**
     * Both list fields may be null: writeTypedList records a null list as length -1, and
     * createTypedArrayList turns that back into null, so null survives the round trip instead of
     * becoming an empty list.
     */
    private List<CommentsBean> comments;
    /**
     * total and more are stored apart from comments, and none of the three is computed from the
     * others.
     */
    private int total;
    private boolean more;
    private String id;
    private String content;
    private List<ImageListBean> imageList;

    /**
     * Used to build a note through setters; the Parcel constructor below is reached through
     * CREATOR.
     */
    public NoteDetailsBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel has no field
     * names and any change in order or type shifts every later value; for example, if title were
     * written before liked, this constructor would read the start of the title data as liked.
     */
    protected NoteDetailsBean(Parcel in) {
        liked = in.readInt();
        // Each nested object is read with its own class's loader so the Parcel can find its
        // CREATOR; a null written by writeParcelable comes back as null.
        noteVideo = in.readParcelable(NoteDetailsBean.NoteVideo.class.getClassLoader());
        title = in.readString();
        updateUserId = in.readString();
        avter = in.readString();
        updateUserName = in.readString();
        noteTime = in.readString();
        itemVideo = in.readParcelable(NoteDetailsBean.ItemVideo.class.getClassLoader());
        shareCount = in.readString();
        likeCount = in.readInt();
        topicName = in.readString();
        topicId = in.readInt();
        // The element CREATOR rebuilds each comment, and each comment in turn rebuilds its own
        // sub-comments and images.
        comments = in.createTypedArrayList(NoteDetailsBean.CommentsBean.CREATOR);
        total = in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        more = in.readByte() != 0;
        id = in.readString();
        content = in.readString();
        imageList = in.createTypedArrayList(NoteDetailsBean.ImageListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(liked);
        // The flags are passed down so the nested Parcelables are written in the same context as
        // the outer object.
        dest.writeParcelable(noteVideo, flags);
        dest.writeString(title);
        dest.writeString(updateUserId);
        dest.writeString(avter);
        dest.writeString(updateUserName);
        dest.writeString(noteTime);
        dest.writeParcelable(itemVideo, flags);
        dest.writeString(shareCount);
        dest.writeInt(likeCount);
        dest.writeString(topicName);
        dest.writeInt(topicId);
        // Writes the list length and then each element through its own writeToParcel, or -1 alone
        // when comments is null.
        dest.writeTypedList(comments);
        dest.writeInt(total);
        // Pairs with readByte() != 0 in the Parcel constructor; the two must change together.
        dest.writeByte((byte) (more ? 1 : 0));
        dest.writeString(id);
        dest.writeString(content);
        dest.writeTypedList(imageList);
    }

    @Override
    public int describeContents() {
        // 0 means the flattened data holds no file descriptors, which fits because every field is
        // a number, a String or a nested Parcelable.
        return 0;
    }

    /**
     * Android reads this public static field named CREATOR to rebuild a NoteDetailsBean from a
     * Parcel, including when the bean is nested in another Parcelable.
     */
    public static final Creator<NoteDetailsBean> CREATOR = new Creator<NoteDetailsBean>() {
        @Override
        public NoteDetailsBean createFromParcel(Parcel in) {
            return new NoteDetailsBean(in);
        }

        @Override
        public NoteDetailsBean[] newArray(int size) {
            // Returns an array of nulls of the given size, which the Parcel code fills during
            // typed-array reads.
            return new NoteDetailsBean[size];
        }
    };

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public NoteVideo getNoteVideo() {
        return noteVideo;
    }

    public void setNoteVideo(NoteVideo noteVideo) {
        this.noteVideo = noteVideo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getNoteTime() {
        return noteTime;
    }

    public void setNoteTime(String noteTime) {
        this.noteTime = noteTime;
    }

    public ItemVideo getItemVideo() {
        return itemVideo;
    }

    public void setItemVideo(ItemVideo itemVideo) {
        this.itemVideo = itemVideo;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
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

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageListBean> imageList) {
        this.imageList = imageList;
    }

    /**
     * One top-level comment, parcelled together with its own sub-comment and image lists; as in
     * the outer bean, the field order in writeToParcel and in the Parcel constructor must stay
     * identical.
     */
    public static class CommentsBean implements Parcelable {
        private String replyName;
        /**
         * Replies under this comment; subComentTotal is stored and parcelled separately and is
         * never computed from this list's size.
         */
        private List<CommentsBean.SubCommentsInfo> subComments;
        private String replyId;
        private String avter;
        private int id;
        private int noteId;
        private String commentTime;
        private int likeCount;
        /**
         * A String in this class, so parceling passes it through without any boolean conversion.
         */
        private String dataValid;
        private String content;
        private List<CommentsBean.ImageListBeanX> imageList;
        private int subComentTotal;
        private int liked;

        public CommentsBean() {
        }

        /**
         * Reads in the order replyName, subComments, replyId, avter, id, noteId, commentTime,
         * likeCount, dataValid, content, imageList, subComentTotal, liked, and rebuilds the two
         * lists with the CREATORs of SubCommentsInfo and ImageListBeanX.
         */
        protected CommentsBean(Parcel in) {
            replyName = in.readString();
            subComments = in.createTypedArrayList(NoteDetailsBean.CommentsBean.SubCommentsInfo.CREATOR);
            replyId = in.readString();
            avter = in.readString();
            id = in.readInt();
            noteId = in.readInt();
            commentTime = in.readString();
            likeCount = in.readInt();
            dataValid = in.readString();
            content = in.readString();
            imageList = in.createTypedArrayList(NoteDetailsBean.CommentsBean.ImageListBeanX.CREATOR);
            subComentTotal = in.readInt();
            // liked is the last value read, so a field appended at the end of writeToParcel must
            // be read after it here.
            liked = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(replyName);
            // Each sub-comment writes its six Strings in turn, and a null list is written as
            // length -1.
            dest.writeTypedList(subComments);
            dest.writeString(replyId);
            dest.writeString(avter);
            dest.writeInt(id);
            dest.writeInt(noteId);
            dest.writeString(commentTime);
            dest.writeInt(likeCount);
            dest.writeString(dataValid);
            dest.writeString(content);
            dest.writeTypedList(imageList);
            dest.writeInt(subComentTotal);
            dest.writeInt(liked);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by Android for a standalone comment and by the outer bean's createTypedArrayList
         * for each element of its comments list.
         */
        public static final Creator<CommentsBean> CREATOR = new Creator<CommentsBean>() {
            @Override
            public CommentsBean createFromParcel(Parcel in) {
                return new CommentsBean(in);
            }

            @Override
            public CommentsBean[] newArray(int size) {
                return new CommentsBean[size];
            }
        };

        public String getReplyName() {
            return replyName;
        }

        public void setReplyName(String replyName) {
            this.replyName = replyName;
        }

        public List<CommentsBean.SubCommentsInfo> getSubComments() {
            return subComments;
        }

        public void setSubComments(List<CommentsBean.SubCommentsInfo> subComments) {
            this.subComments = subComments;
        }

        public String getReplyId() {
            return replyId;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }

        public String getAvter() {
            return avter;
        }

        public void setAvter(String avter) {
            this.avter = avter;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getNoteId() {
            return noteId;
        }

        public void setNoteId(int noteId) {
            this.noteId = noteId;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public String getDataValid() {
            return dataValid;
        }

        public void setDataValid(String dataValid) {
            this.dataValid = dataValid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<CommentsBean.ImageListBeanX> getImageList() {
            return imageList;
        }

        public void setImageList(List<CommentsBean.ImageListBeanX> imageList) {
            this.imageList = imageList;
        }

        public int getSubComentTotal() {
            return subComentTotal;
        }

        public void setSubComentTotal(int subComentTotal) {
            this.subComentTotal = subComentTotal;
        }

        public int getLiked() {
            return liked;
        }

        public void setLiked(int liked) {
            this.liked = liked;
        }

        /**
         * Image attached to a comment; unlike ImageListBean it carries only imageUrl and height,
         * so no width is stored or parcelled.
         */
        public static class ImageListBeanX implements Parcelable {
            private String imageUrl;
            private String height;

            public ImageListBeanX() {
            }

            /**
             * Reads two Strings in write order; either may be null, since writeString records a
             * null and readString returns it.
             */
            protected ImageListBeanX(Parcel in) {
                imageUrl = in.readString();
                height = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(imageUrl);
                dest.writeString(height);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Rebuilds each comment image when CommentsBean reads its imageList.
             */
            public static final Creator<ImageListBeanX> CREATOR = new Creator<ImageListBeanX>() {
                @Override
                public ImageListBeanX createFromParcel(Parcel in) {
                    return new ImageListBeanX(in);
                }

                @Override
                public ImageListBeanX[] newArray(int size) {
                    return new ImageListBeanX[size];
                }
            };

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }
        }

        /**
         * Reply under a comment with six String fields; repliedId and repliedName sit next to
         * replyId and replyName, and nothing here checks that the pairs agree.
         */
        public static class SubCommentsInfo implements Parcelable {
            private String replyName;
            private String content;
            private String repliedId;
            /**
             * A String here while CommentsBean.id is an int, so matching ids between the two types
             * needs a conversion.
             */
            private String id;
            private String replyId;
            private String repliedName;

            public SubCommentsInfo() {
            }

            /**
             * Reads the six Strings in the order writeToParcel writes them: replyName, content,
             * repliedId, id, replyId, repliedName.
             */
            protected SubCommentsInfo(Parcel in) {
                replyName = in.readString();
                content = in.readString();
                repliedId = in.readString();
                id = in.readString();
                replyId = in.readString();
                repliedName = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(replyName);
                dest.writeString(content);
                dest.writeString(repliedId);
                dest.writeString(id);
                dest.writeString(replyId);
                dest.writeString(repliedName);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Rebuilds each sub-comment when CommentsBean reads its subComments list.
             */
            public static final Creator<SubCommentsInfo> CREATOR = new Creator<SubCommentsInfo>() {
                @Override
                public SubCommentsInfo createFromParcel(Parcel in) {
                    return new SubCommentsInfo(in);
                }

                @Override
                public SubCommentsInfo[] newArray(int size) {
                    return new SubCommentsInfo[size];
                }
            };

            public String getReplyName() {
                return replyName;
            }

            public void setReplyName(String replyName) {
                this.replyName = replyName;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getRepliedId() {
                return repliedId;
            }

            public void setRepliedId(String repliedId) {
                this.repliedId = repliedId;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getReplyId() {
                return replyId;
            }

            public void setReplyId(String replyId) {
                this.replyId = replyId;
            }

            public String getRepliedName() {
                return repliedName;
            }

            public void setRepliedName(String repliedName) {
                this.repliedName = repliedName;
            }
        }
    }

    /**
     * Image on the note itself; width, height and displayOrder are Strings, so sorting by
     * displayOrder as text puts "10" before "9" unless the caller parses it first.
     */
    public static class ImageListBean implements Parcelable {
        private String imageUrl;
        private String width;
        private String height;
        private String displayOrder;

        public ImageListBean() {
        }

        /**
         * Reads imageUrl, width, height and displayOrder, matching the write order below.
         */
        protected ImageListBean(Parcel in) {
            imageUrl = in.readString();
            width = in.readString();
            height = in.readString();
            displayOrder = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imageUrl);
            dest.writeString(width);
            dest.writeString(height);
            dest.writeString(displayOrder);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by the outer bean's createTypedArrayList to rebuild each image in list order.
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

        public String getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(String displayOrder) {
            this.displayOrder = displayOrder;
        }
    }

    /**
     * Linked item shown with the note, with four Strings parcelled in field order; hot is kept as
     * text and never parsed.
     */
    public static class ItemVideo implements Parcelable {
        private String itemId;
        private String itemName;
        private String hot;
        private String itemImage;

        public ItemVideo() {
        }

        /**
         * Must follow the writeToParcel order: itemId, itemName, hot, itemImage.
         */
        protected ItemVideo(Parcel in) {
            itemId = in.readString();
            itemName = in.readString();
            hot = in.readString();
            itemImage = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(itemId);
            dest.writeString(itemName);
            dest.writeString(hot);
            dest.writeString(itemImage);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ItemVideo> CREATOR = new Creator<ItemVideo>() {
            @Override
            public ItemVideo createFromParcel(Parcel in) {
                return new ItemVideo(in);
            }

            @Override
            public ItemVideo[] newArray(int size) {
                return new ItemVideo[size];
            }
        };

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public String getItemImage() {
            return itemImage;
        }

        public void setItemImage(String itemImage) {
            this.itemImage = itemImage;
        }
    }

    /**
     * Video attached to a note: width, height and length are ints, size is a long, and the three
     * URLs are Strings.
     */
    public static class NoteVideo implements Parcelable {
        private String videoUrl;
        private int width;
        private int height;
        private int length;
        /**
         * A long, so values above 2,147,483,647 fit; it must use readLong and writeLong, because
         * readInt would take only four of its eight bytes and leave every later read four bytes
         * out of step.
         */
        private long size;
        private String reduceUrl;
        private String snapshotUrl;

        public NoteVideo() {
        }

        /**
         * Reads videoUrl, width, height, length, size, reduceUrl and snapshotUrl; the mixed
         * String, int and long reads must match the writes one for one.
         */
        protected NoteVideo(Parcel in) {
            videoUrl = in.readString();
            width = in.readInt();
            height = in.readInt();
            length = in.readInt();
            size = in.readLong();
            reduceUrl = in.readString();
            snapshotUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(videoUrl);
            dest.writeInt(width);
            dest.writeInt(height);
            dest.writeInt(length);
            dest.writeLong(size);
            dest.writeString(reduceUrl);
            dest.writeString(snapshotUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Found by the outer bean's readParcelable call to rebuild the video, and by Android for a
         * standalone NoteVideo.
         */
        public static final Creator<NoteVideo> CREATOR = new Creator<NoteVideo>() {
            @Override
            public NoteVideo createFromParcel(Parcel in) {
                return new NoteVideo(in);
            }

            @Override
            public NoteVideo[] newArray(int size) {
                return new NoteVideo[size];
            }
        };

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

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public String getReduceUrl() {
            return reduceUrl;
        }

        public void setReduceUrl(String reduceUrl) {
            this.reduceUrl = reduceUrl;
        }

        public String getSnapshotUrl() {
            return snapshotUrl;
        }

        public void setSnapshotUrl(String snapshotUrl) {
            this.snapshotUrl = snapshotUrl;
        }
    }
}
