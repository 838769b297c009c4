/*
 * One page of short videos with paging and sort fields. Each item has a title, a duration as text,
 * an image URL and an id.
 */
package com.velvenia.jdd.bean;

import java.util.List;

public class ShortVideoBean {
    /**
     * A String, so it has to be parsed before any numeric comparison with list.size().
     */
    private String total;
    /**
     * orderBy and sortType are stored as plain strings. This class neither validates them nor
     * sorts list by them.
     */
    private String orderBy;
    private String sortType;
    private List<ListBean> list;
    /**
     * Defaults to false when never set.
     */
    private boolean more;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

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
     * One short video in the listing.
     */
    public static class ListBean {
        private String title;
        /**
         * The duration already arrives formatted as text here. ShortVideoDetailBean keeps a
         * numeric videoDuration instead.
         */
        private String videoDurationStr;
        private String imgUrl;
        private String id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideoDurationStr() {
            return videoDurationStr;
        }

        public void setVideoDurationStr(String videoDurationStr) {
            this.videoDurationStr = videoDurationStr;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
