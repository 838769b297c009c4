/*
 * Detail of one drama sheet: title, favorite count, opState, insertUserName, and a nested series
 * block. That block holds the page of series entries that DramaSheetPageAdapter binds, together
 * with its own more flag.
 */
package com.velvenia.jdd.bean;

import java.util.List;

public class DramaSheetBean {
    private SeriesBean series;
    private String title;
    /**
     * An int, so it reads 0 when unset.
     */
    private int favoriteCount;
    /**
     * Kept as raw text, and this class maps none of its values.
     */
    private String opState;
    private String insertUserName;

    public SeriesBean getSeries() {
        return series;
    }

    public void setSeries(SeriesBean series) {
        this.series = series;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public String getOpState() {
        return opState;
    }

    public void setOpState(String opState) {
        this.opState = opState;
    }

    public String getInsertUserName() {
        return insertUserName;
    }

    public void setInsertUserName(String insertUserName) {
        this.insertUserName = insertUserName;
    }

    /**
     * Holds the entries and the paging flag for the sheet's series.
     */
    public static class SeriesBean {
        private List<ListBean> list;
        /**
         * Defaults to false when unset.
         */
        private boolean more;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public boolean isMore() {
            return more;
        }

        public void setMore(boolean more) {
            this.more = more;
        }

        /**
         * Has the same three fields as DramaBean.ListBean but is a separate type, so a list of one
         * cannot be passed where a list of the other is expected. DramaSheetPageAdapter binds
         * title and photo, then hands the whole object to its click listener.
         */
        public static class ListBean {
            private String id;
            private String title;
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

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }
        }
    }
}
