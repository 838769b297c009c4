/*
 * One page of collected entries shown by CollectEntryAapter, each with an itemId, title and photo
 * URL, plus a more flag.
 */
package com.velvenia.jdd.bean;

import java.util.List;

public class EntryBean {
    private List<EntryListBean> list;
    /**
     * Defaults to false when never set.
     */
    private boolean more;

    public List<EntryListBean> getList() {
        return list;
    }

    public void setList(List<EntryListBean> list) {
        this.list = list;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    /**
     * The adapter binds only the title and photo.
     */
    public static class EntryListBean {
        /**
         * The key field here is named itemId, unlike the id used by the other list beans.
         */
        private String itemId;
        private String title;
        private String photo;

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
