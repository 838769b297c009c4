/*
 * Wraps a list of comment records whose fields are public and have no accessors, so code reads and
 * writes them directly.
 */
package com.velvenia.neets.model.communitybean;

import java.util.List;

public class CommentNewAllBean {
    private List<CommentsBean> comments;

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    /** The fields of CommentAllBean.SumCommentsBean, which the caller copies them into. */
    public static class CommentsBean {
        /**
         * Until assigned, the int fields are 0 and the String fields are null.
         */
        public int id;
        public String replyName;
        public String avter;
        public String commentTime;
        public int likeCount;
        public String repliedName;
        public String content;
        public int liked;
        public String replyId;
    }
}
