/*
 * Holds a list of reply records. Each record is a Serializable ListBean with the sender, a time
 * string, the reply content and the content it answers, plus the ids noteId and resourceId. Every
 * method only gets or sets one field. The outer RepliesBean is not Serializable, so only single
 * entries can go through Java serialization.
 */
package com.velvenia.neets.model.communitybean;

import java.io.Serializable;
import java.util.List;

public class RepliesBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * All fields are ints or Strings, so an entry serializes without nested types. No
     * serialVersionUID is declared, so changing the fields changes the derived value and breaks
     * reading entries serialized earlier.
     */
    public static class ListBean implements Serializable {
        private int noteId;
        private int resourceId;
        private String senderName;
        private String senderId;
        private String senderAvatar;
        /**
         * Kept as a ready-made String rather than a time value, so entries cannot be sorted or
         * compared by time from this field directly.
         */
        private String timeStr;
        /**
         * msgType and beRepliedMsgType are free Strings; this class enforces no set of allowed
         * values.
         */
        private String msgType;
        private String repliedOperateTxt;
        private String repliedContent;
        private String beRepliedMsgType;
        private String beRepliedContent;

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

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public String getRepliedOperateTxt() {
            return repliedOperateTxt;
        }

        public void setRepliedOperateTxt(String repliedOperateTxt) {
            this.repliedOperateTxt = repliedOperateTxt;
        }

        public String getRepliedContent() {
            return repliedContent;
        }

        public void setRepliedContent(String repliedContent) {
            this.repliedContent = repliedContent;
        }

        public String getBeRepliedMsgType() {
            return beRepliedMsgType;
        }

        public void setBeRepliedMsgType(String beRepliedMsgType) {
            this.beRepliedMsgType = beRepliedMsgType;
        }

        public String getBeRepliedContent() {
            return beRepliedContent;
        }

        public void setBeRepliedContent(String beRepliedContent) {
            this.beRepliedContent = beRepliedContent;
        }
    }
}
