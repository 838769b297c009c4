/*
 * Wraps a series block: a list of entries plus a total, each reached through plain getters and
 * setters. Nothing here validates or derives values, so a missing list reads as null and unset
 * numbers as 0. None of the classes implement Serializable or Parcelable.
 */
package com.velvenia.neets.activity.detail.model;

import java.util.List;

public class ItemSeriesBean {
    private SeriesBean series;

    public SeriesBean getSeries() {
        return series;
    }

    public void setSeries(SeriesBean series) {
        this.series = series;
    }

    /**
     * Holds the entry list and the total as separate values; nothing ties total to the list size.
     */
    public static class SeriesBean {
        private List<ListBean> list;
        /**
         * total is a String, unlike the int total in ItemTopicBean, so callers must parse it
         * before doing arithmetic.
         */
        private String total;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * One entry with its series and item ids and titles, two flags and a watch state; unset
         * booleans read as false.
         */
        public static class ListBean {
            private boolean recentlyWatch;
            /**
             * A double, so a value such as 1.5 keeps its fraction; code that prints it as a whole
             * number has to convert it.
             */
            private double seriesNum;
            private String seriesId;
            private String itemTitle;
            private String itemId;
            private String seriesTitle;
            /**
             * An int that reads as 0 when unset, which cannot be told apart from a real 0.
             */
            private int watchState;
            private boolean recentlyUpdate;

            public boolean isRecentlyWatch() {
                return recentlyWatch;
            }

            public void setRecentlyWatch(boolean recentlyWatch) {
                this.recentlyWatch = recentlyWatch;
            }

            public double getSeriesNum() {
                return seriesNum;
            }

            public void setSeriesNum(double seriesNum) {
                this.seriesNum = seriesNum;
            }

            public String getSeriesId() {
                return seriesId;
            }

            public void setSeriesId(String seriesId) {
                this.seriesId = seriesId;
            }

            public String getItemTitle() {
                return itemTitle;
            }

            public void setItemTitle(String itemTitle) {
                this.itemTitle = itemTitle;
            }

            public String getItemId() {
                return itemId;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public String getSeriesTitle() {
                return seriesTitle;
            }

            public void setSeriesTitle(String seriesTitle) {
                this.seriesTitle = seriesTitle;
            }

            public int getWatchState() {
                return watchState;
            }

            public void setWatchState(int watchState) {
                this.watchState = watchState;
            }

            public boolean isRecentlyUpdate() {
                return recentlyUpdate;
            }

            public void setRecentlyUpdate(boolean recentlyUpdate) {
                this.recentlyUpdate = recentlyUpdate;
            }
        }
    }
}
