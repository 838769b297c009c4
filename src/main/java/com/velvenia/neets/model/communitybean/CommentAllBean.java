/*
 * Groups one top-level comment with its replies: mainComment holds the parent entry, sumComments
 * the replies under it, and total is an int kept apart from the list. The two static nested
 * classes are mutable records with getters and setters and no logic, so every field reads as 0 or
 * null until it is set. Nothing ties total to sumComments.size(), so a caller that shows a count
 * must pick which value to use and must handle a null list when setSumComments has never run.
 */
package com.velvenia.neets.model.communitybean;

import java.util.List;

public class CommentAllBean {
    private MainCommentBean mainComment;
    /**
     * Set on its own; setTotal does not touch the list, and setSumComments does not update this
     * value.
     */
    private int total;
    /**
     * The list reference is stored as passed, so later changes the caller makes to that same list
     * show through getSumComments.
     */
    private List<SumCommentsBean> sumComments;

    public MainCommentBean getMainComment() {
        return mainComment;
    }

    public void setMainComment(MainCommentBean mainComment) {
        this.mainComment = mainComment;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<SumCommentsBean> getSumComments() {
        return sumComments;
    }

    public void setSumComments(List<SumCommentsBean> sumComments) {
        this.sumComments = sumComments;
    }

    /**
     * Parent entry of the group; id is an int while noteId is a String, so comparing these ids
     * with int ids elsewhere needs a conversion.
     */
    public static class MainCommentBean {
        private String avter;
        private String replyName;
        private String replyId;
        /**
         * liked and likeCount are separate ints, and setting one never changes the other, so code
         * that toggles a like has to update both.
         */
        private int liked;
        private int likeCount;
        /**
         * Kept as a String rather than a boolean, so whatever text is supplied is stored without
         * parsing.
         */
        private String dataValid;
        private String content;
        private String commentTime;
        private int id;
        private String noteId;

        public String getAvter() {
            return avter;
        }

        public void setAvter(String avter) {
            this.avter = avter;
        }

        public String getReplyName() {
            return replyName;
        }

        public void setReplyName(String replyName) {
            this.replyName = replyName;
        }

        public String getReplyId() {
            return replyId;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }

        public int getLiked() {
            return liked;
        }

        public void setLiked(int liked) {
            this.liked = liked;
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

        public String getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNoteId() {
            return noteId;
        }

        public void setNoteId(String noteId) {
            this.noteId = noteId;
        }
    }

    /**
     * Reply entry that has the parent's fields except dataValid and noteId, plus repliedName; it
     * is also a plain record with no logic.
     */
    public static class SumCommentsBean {
        private int id;
        private String replyName;
        private String avter;
        private String commentTime;
        private int likeCount;
        /**
         * repliedName sits beside replyName, so one reply carries two names, and neither is
         * checked against the other.
         */
        private String repliedName;
        private String content;
        private int liked;
        private String replyId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReplyName() {
            return replyName;
        }

        public void setReplyName(String replyName) {
            this.replyName = replyName;
        }

        public String getAvter() {
            return avter;
        }

        public void setAvter(String avter) {
            this.avter = avter;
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

        public String getRepliedName() {
            return repliedName;
        }

        public void setRepliedName(String repliedName) {
            this.repliedName = repliedName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getLiked() {
            return liked;
        }

        public void setLiked(int liked) {
            this.liked = liked;
        }

        public String getReplyId() {
            return replyId;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }
    }
}
