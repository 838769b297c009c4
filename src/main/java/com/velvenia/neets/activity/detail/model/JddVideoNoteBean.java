/*
 * Mutable holder for one note's id, author, time, title, text and like data, with plain getters
 * and setters and no checks. Unset strings read as null and the two int counters as 0.
 */
package com.velvenia.neets.activity.detail.model;

public class JddVideoNoteBean {
    /**
     * The id is a String here, while ItemTopicBean.NotesBean keeps an int id.
     */
    private String id;
    private int likeCount;
    /**
     * liked is an int next to the int likeCount, so both read as 0 when unset.
     */
    private int liked;
    private String avter;
    private String updateUserName;
    private String noteTime;
    private String updateUserId;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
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
}
