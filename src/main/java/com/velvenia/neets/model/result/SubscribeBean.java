/*
 * One page of subscription items: a list of ListBean entries and an int total that is set
 * separately from the list's size. Each entry keeps its fields as given, mostly as Strings, with
 * state as the only int.
 */
package com.velvenia.neets.model.result;

import java.util.List;

public class SubscribeBean {
    private List<ListBean> list;
    private int total;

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

    /**
     * Not the same type as SubscribesBean.ListBean in the communitybean package; import the one
     * you mean.
     */
    public static class ListBean {
        /**
         * photo is the only image field here, while the other beans use imageUrl.
         */
        private String photo;
        private String title;
        /**
         * A String id, unlike the int ids of the community beans.
         */
        private String id;
        private String subtype;
        /**
         * Defaults to 0 when never set; this class attaches no meaning to its values.
         */
        private int state;
        /**
         * watchSeriesNum, currentSeries and episodesCount are numbers held as text, so comparing
         * them as Strings orders "10" before "9"; parse them first.
         */
        private String watchSeriesNum;
        private String currentSeries;
        private String episodesCount;
        private String recentlyState;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSubtype() {
            return subtype;
        }

        public void setSubtype(String subtype) {
            this.subtype = subtype;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getWatchSeriesNum() {
            return watchSeriesNum;
        }

        public void setWatchSeriesNum(String watchSeriesNum) {
            this.watchSeriesNum = watchSeriesNum;
        }

        public String getCurrentSeries() {
            return currentSeries;
        }

        public void setCurrentSeries(String currentSeries) {
            this.currentSeries = currentSeries;
        }

        public String getEpisodesCount() {
            return episodesCount;
        }

        public void setEpisodesCount(String episodesCount) {
            this.episodesCount = episodesCount;
        }

        public String getRecentlyState() {
            return recentlyState;
        }

        public void setRecentlyState(String recentlyState) {
            this.recentlyState = recentlyState;
        }
    }
}
