/*
 * One page of feed items, each with an id, title, float rating and photo URL, plus a more flag.
 */
package com.velvenia.jdd.bean;

import java.util.List;

public class MainFeedBean {
    /**
     * Defaults to false when unset.
     */
    private boolean more;
    private List<ListBean> list;

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A feed item holds four fields, and only rating is a number.
     */
    public static class ListBean {
        private String id;
        private String title;
        /**
         * A float that reads 0.0 when unset. CategoryAllAdapter's Video, by contrast, keeps its
         * rating as text.
         */
        private float rating;
        /**
         * A URL string kept without validation.
         */
        private String photo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public float getRating() {
            return rating;
        }

        public void setRating(float rating) {
            this.rating = rating;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
