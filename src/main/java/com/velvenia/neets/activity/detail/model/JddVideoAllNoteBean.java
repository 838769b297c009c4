/*
 * Holds a video's notes in two parts. The first is a paged noteList with a more flag, a total
 * count and that page's notes. The second is a separate wonderfulNoteList.
 * JddVideoNoteModel.getVideoNotes emits this type.
 */
package com.velvenia.neets.activity.detail.model;

import java.util.List;

public class JddVideoAllNoteBean {

    private NoteListBean noteList;
    private List<JddVideoNoteBean> wonderfulNoteList;

    public NoteListBean getNoteList() {
        return noteList;
    }

    public void setNoteList(NoteListBean noteList) {
        this.noteList = noteList;
    }

    public List<JddVideoNoteBean> getWonderfulNoteList() {
        return wonderfulNoteList;
    }

    public void setWonderfulNoteList(List<JddVideoNoteBean> wonderfulNoteList) {
        this.wonderfulNoteList = wonderfulNoteList;
    }

    public static class NoteListBean {
        /**
         * more and total are stored as received; nothing here checks total against the size of
         * list.
         */
        private boolean more;
        private int total;
        private List<JddVideoNoteBean> list;

        public boolean isMore() {
            return more;
        }

        public void setMore(boolean more) {
            this.more = more;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<JddVideoNoteBean> getList() {
            return list;
        }

        public void setList(List<JddVideoNoteBean> list) {
            this.list = list;
        }
    }
}
