/*
 * Wraps a list of subscription entries, each a plain holder of title, series name, image, resource
 * id and a long time value. The setter stores the caller's list itself, not a copy, so later
 * changes to that list show through getList.
 */
package com.velvenia.neets.model.communitybean;

import java.util.List;

public class SubscribesBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A different type from SearchTopicBean.ListBean and SubscribeBean.ListBean despite the shared
     * name; refer to it as SubscribesBean.ListBean.
     */
    public static class ListBean {
        private String title;
        /**
         * Kept as a long number, so it is read without any parsing.
         */
        private long time;
        private String seriesName;
        private String imageUrl;
        private String resourceId;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }
    }
}
