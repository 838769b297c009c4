/*
 * Holds one page of an item's episode entries: a flag for whether more follow, a total count, and
 * the list of entries. Each entry has its ids and titles, a numeric episode number next to a text
 * form of it, status and time values, two recent-activity flags, and the playable resources
 * attached to it. The class only stores data through getters and setters and computes nothing.
 * JddVideoSeriesPresenter receives it from the model and passes it to the view unchanged.
 */
package com.velvenia.neets.activity.detail.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SeriesBean implements Serializable {

    /**
     * Stored exactly as set; the class never derives it from total or from the size of list.
     */
    private boolean more;
    /**
     * Not checked against list; total and the number of entries here can differ.
     */
    private int total;
    /**
     * Null until setList is called. The getter returns this same list object, so changes made by a
     * caller show up in the bean.
     */
    private List<ListBean> list;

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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A static nested class, so entries can be built without an enclosing SeriesBean instance.
     */
    public static class ListBean {

        private String seriesId;
        private String itemId;
        private String itemTitle;
        private String seriesTitle;
        /**
         * Kept as a double, so fractional values fit. Nothing here keeps it in step with
         * seriesNumTxt; each is set on its own.
         */
        private double seriesNum;
        private String seriesNumTxt;
        /**
         * A plain int whose values are not interpreted anywhere in this class.
         */
        private int auditStatus;
        private long updateTime;
        private int watchState;
        /**
         * 是否观看过
         */
        private boolean recentlyWatch;
        /**
         * 是否是最近更新
         */
        private boolean recentlyUpdate;
        /**
         * Declared as the concrete ArrayList and typed with PlayAbleSourcesBean's resource entry.
         * Null until set, and the getter hands back the same list object.
         */
        private ArrayList<PlayAbleSourcesBean.ResourceListBean> playableResList;

        public String getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(String seriesId) {
            this.seriesId = seriesId;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public String getSeriesTitle() {
            return seriesTitle;
        }

        public void setSeriesTitle(String seriesTitle) {
            this.seriesTitle = seriesTitle;
        }

        public double getSeriesNum() {
            return seriesNum;
        }

        public void setSeriesNum(double seriesNum) {
            this.seriesNum = seriesNum;
        }

        public String getSeriesNumTxt() {
            return seriesNumTxt;
        }

        public void setSeriesNumTxt(String seriesNumTxt) {
            this.seriesNumTxt = seriesNumTxt;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getWatchState() {
            return watchState;
        }

        public void setWatchState(int watchState) {
            this.watchState = watchState;
        }

        public boolean isRecentlyWatch() {
            return recentlyWatch;
        }

        public void setRecentlyWatch(boolean recentlyWatch) {
            this.recentlyWatch = recentlyWatch;
        }

        public boolean isRecentlyUpdate() {
            return recentlyUpdate;
        }

        public void setRecentlyUpdate(boolean recentlyUpdate) {
            this.recentlyUpdate = recentlyUpdate;
        }

        public ArrayList<PlayAbleSourcesBean.ResourceListBean> getPlayableResList() {
            return playableResList;
        }

        public void setPlayableResList(ArrayList<PlayAbleSourcesBean.ResourceListBean> playableResList) {
            this.playableResList = playableResList;
        }
    }
}
