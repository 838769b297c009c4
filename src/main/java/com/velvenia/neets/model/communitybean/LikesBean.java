/*
 * Holds a list of entries plus an int total that is set separately and is not derived from the
 * list's size. Each ListBean is a mutable, Serializable record of ids, sender details, text and a
 * time kept in two forms, so single entries can go through Java object streams while the outer
 * wrapper cannot.
 */
package com.velvenia.neets.model.communitybean;

import java.io.Serializable;
import java.util.List;

public class LikesBean {
    private List<ListBean> list;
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

    public static class ListBean implements Serializable {
        private int noteId;
        private int resourceId;
        /**
         * No constants or checks are defined for this field, so any int value is accepted as is.
         */
        private int msgType;
        private String senderName;
        /**
         * senderId is a String while noteId and resourceId are ints, so comparing across these ids
         * needs a conversion.
         */
        private String senderId;
        private String senderAvatar;
        private String operateTxt;
        /**
         * time and timeStr are independent; after setTime, timeStr still holds whatever it held
         * before, so the two can disagree unless both are set.
         */
        private long time;
        private String timeStr;
        private String content;

        public int getNoteId() {
            return noteId;
        }

        public void setNoteId(int noteId) {
            this.noteId = noteId;
        }

        public int getResourceId() {
            return resourceId;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public String getSenderId() {
            return senderId;
        }

        public void setSenderId(String senderId) {
            this.senderId = senderId;
        }

        public String getSenderAvatar() {
            return senderAvatar;
        }

        public void setSenderAvatar(String senderAvatar) {
            this.senderAvatar = senderAvatar;
        }

        public String getOperateTxt() {
            return operateTxt;
        }

        public void setOperateTxt(String operateTxt) {
            this.operateTxt = operateTxt;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
