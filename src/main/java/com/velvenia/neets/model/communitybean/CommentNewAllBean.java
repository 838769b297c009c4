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

    public static class CommentsBean {
    }
}
