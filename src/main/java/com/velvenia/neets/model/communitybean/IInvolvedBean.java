/*
 * Groups notes under one topic name, each note holding a String id and its display text.
 */
package com.velvenia.neets.model.communitybean;

import java.io.Serializable;
import java.util.List;

public class IInvolvedBean {
    private String topicName;
    /**
     * Stays null until setNotes runs, so readers must handle a missing list.
     */
    private List<NotesBean> notes;

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public List<NotesBean> getNotes() {
        return notes;
    }

    public void setNotes(List<NotesBean> notes) {
        this.notes = notes;
    }

    /**
     * Serializable so these notes can go through Java object streams; their two String fields need
     * no custom handling.
     */
    public static class NotesBean implements Serializable {
        private String id;
        private String showContent;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShowContent() {
            return showContent;
        }

        public void setShowContent(String showContent) {
            this.showContent = showContent;
        }
    }
}
