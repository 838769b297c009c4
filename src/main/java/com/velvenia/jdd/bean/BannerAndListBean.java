/*
 * Plain data holder that pairs a list of banner entries with one page of column items. Each column
 * item carries a few series previews as SeriesVosBean. No class here has logic, so every value is
 * exactly what was set: references stay null until assigned, while ints and booleans default to 0
 * and false.
 */
package com.velvenia.jdd.bean;

import java.util.List;

public class BannerAndListBean {
    /**
     * Null until set. Code that reads it must handle both a missing list and an empty one.
     */
    private List<BannerListBean> bannerList;
    private ColItemListBean colItemList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public ColItemListBean getColItemList() {
        return colItemList;
    }

    public void setColItemList(ColItemListBean colItemList) {
        this.colItemList = colItemList;
    }

    /**
     * MainRecommendBean reuses this class for its banners, so a change to its fields affects both
     * responses.
     */
    public static class BannerListBean {
        /**
         * Stored as a raw int next to redirectTarget. This class does not interpret either field.
         */
        private int redirectType;
        private String redirectTarget;
        private String title;
        /**
         * A plain number. Nothing in this class sorts the banner list by it.
         */
        private int sort;
        private String posterImageUrl;

        public int getRedirectType() {
            return redirectType;
        }

        public void setRedirectType(int redirectType) {
            this.redirectType = redirectType;
        }

        public String getRedirectTarget() {
            return redirectTarget;
        }

        public void setRedirectTarget(String redirectTarget) {
            this.redirectTarget = redirectTarget;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getPosterImageUrl() {
            return posterImageUrl;
        }

        public void setPosterImageUrl(String posterImageUrl) {
            this.posterImageUrl = posterImageUrl;
        }
    }

    /**
     * One page of column items plus its paging fields.
     */
    public static class ColItemListBean {
        private List<ListBean> list;
        /**
         * Stored separately from list, so nothing here keeps total equal to list.size().
         */
        private int total;
        /**
         * Defaults to false when unset, which reads the same as having no further page.
         */
        private boolean more;
        /**
         * Both rule fields are raw strings that this class passes through without parsing.
         */
        private String bucketSortRule;
        private String indexStartRule;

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

        public boolean isMore() {
            return more;
        }

        public void setMore(boolean more) {
            this.more = more;
        }

        public String getBucketSortRule() {
            return bucketSortRule;
        }

        public void setBucketSortRule(String bucketSortRule) {
            this.bucketSortRule = bucketSortRule;
        }

        public String getIndexStartRule() {
            return indexStartRule;
        }

        public void setIndexStartRule(String indexStartRule) {
            this.indexStartRule = indexStartRule;
        }
    }

    /**
     * One column item with its preview series. The state field is an int here, while Video's state
     * elsewhere is compared as text.
     */
    public static class ListBean {
        private String id;
        private int state;
        private String title;
        private List<SeriesVosBean> seriesVos;
        /**
         * An independent count, which need not match seriesVos.size(). For example, seriesCount
         * can be 12 while only 3 previews are present.
         */
        private int seriesCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<SeriesVosBean> getSeriesVos() {
            return seriesVos;
        }

        public void setSeriesVos(List<SeriesVosBean> seriesVos) {
            this.seriesVos = seriesVos;
        }

        public int getSeriesCount() {
            return seriesCount;
        }

        public void setSeriesCount(int seriesCount) {
            this.seriesCount = seriesCount;
        }
    }

    /**
     * Preview of one series, giving its name, image URL and video id.
     */
    public static class SeriesVosBean {
        private String videoName;
        private String imageUrl;
        private String videoId;

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }
    }
}
